/*
 * Runs a scenario step that starts the shared spooler and ends when spooling reports back, without
 * building a KPI of its own. The constructor takes the spooler from the component registry.
 * doRunTest signals readiness, then starts spooling, and each of the four callback outcomes calls
 * sendKpi(null, false). Both KPI builders return null, doStop does no work, and the step's single
 * trigger resource is DATA.
 */
package com.v3d.equalcore.internal.scenario.step.spooler;

import core.ComponentRegistry;
import settings.SettingsProvider;
import engine.EventManager;
import app.kpi3.KpiFilter;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.configuration.model.scenario.step.SpoolerStepConfig;
import com.v3d.equalcore.internal.exception.EQFunctionalException;
import com.v3d.equalcore.internal.exception.EQTechnicalException;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.resource.Resource;
import com.v3d.equalcore.internal.scenario.EQBaseStepExecutor;
import java.util.ArrayList;
import java.util.List;

import common.Spooler;
import common.SpoolerCallback;

public class SpoolerStepExecutor extends EQBaseStepExecutor {

	/**
	 * Spooler
	 */
    private final Spooler spooler;
	
	/**
	 * Constructor
	 */
	public SpoolerStepExecutor(Context context, SpoolerStepConfig config, SettingsProvider settings, KpiFilter filter,
            ComponentRegistry providerManager, EventManager eventManager, List pendingIntents, Looper handlerLooper) {
		// The base constructor takes settings in a different argument position than this
		// constructor does, so the order here must be kept when either signature changes.
		super(context, config, filter, providerManager, eventManager, settings, pendingIntents, handlerLooper);

		// Get the spooler instance
		spooler = providerManager.getSpooler();
	}
	
	/**
	 * No cleanup is needed because the step holds no resource of its own; it returns false without
	 * acting on the reason.
	 */
	@Override
	protected boolean doStop(String reason) {
		// Nothing to do
		return false;
	}
	
	@Override
	protected ArrayList getTriggers() {
		// The double-brace initializer builds an anonymous ArrayList subclass holding one trigger,
		// Resource.DATA.
		return new ArrayList<Resource>() {{ add(Resource.DATA); }};
	}

	/**
	 * onStepReady is signalled before spooling starts, so readiness is reported even if spooling
	 * fails at once.
	 */
	@Override
	protected void doRunTest(EQServiceMode serviceMode, long runId, final int stepId) {
		// Notify
		onStepReady();
		
		// Launch the spooling
		spooler.startSpooling(new SpoolerCallback() {
			
			// Technical errors, functional errors, completion and cancellation all end the step
			// the same way, with a null KPI and false.
			@Override
			public void onTechnicalError(EQTechnicalException arg0) {
				// Send KPI
				sendKpi(null, false);
			}
			
			@Override
			public void onFunctionalError(EQFunctionalException arg0) {
				// Send KPI
				sendKpi(null, false);
			}
			
			@Override
			public void onComplete() {
				// Send KPI
				sendKpi(null, false);
			}

			@Override
			public void onCancel() {
				// Send KPI
				sendKpi(null, false);
			}
		});
	}

	@Override
	public EQKpiBase buildKpi(EQServiceMode serviceMode, long runId, int stepId, String status) {
		// Returns null for every status because the spooler step has no KPI content.
		return null;
	}

	@Override
	public EQKpiBase buildKpiWithReason(EQServiceMode serviceMode, long runId, int stepId, String status) {
		// Nothing to send, spooler does not generate a KPI
		return null;
	}
	
}
