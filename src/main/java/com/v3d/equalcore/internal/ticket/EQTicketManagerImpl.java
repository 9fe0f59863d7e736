/*
 * Adapts a ticket library's TicketManager to the EQTicketManager and TicketApi interfaces.
 * Configuration queries read the ticket manager's own configuration, and ticket lookups are
 * delegated directly. Each asynchronous operation passes a Kotlin Function1 that turns the
 * library's ApiResult into a ResultCallback success, or into a failure carrying an ErrorInfo built
 * by toErrorInfo. createTicket first builds a Radio protobuf from the current device information
 * and a radio KPI part filled by the event manager. updateTickets forwards each refreshed ticket
 * list and sends a UI broadcast when the update reports events.
 */
package com.v3d.equalcore.internal.ticket;

import kotlin.Unit;
import common.ExtrasBuilder;
import engine.EventManager;
import com.v3d.android.library.ticket.apis.TicketApi;
import app.kpi3.ErrorInfo;
import com.v3d.android.library.ticket.configuration.TicketConfiguration;
import app.kpi3.ResultCallback;
import Hc.TicketsUpdateCallback;
import Wb.DeviceInformation;

import android.content.Context;


import com.v3d.android.library.core.client.ApiResult;
import com.v3d.android.library.radio.sim.SimInformationProvider;
import com.v3d.android.library.ticket.TicketManager;
import com.v3d.android.library.ticket.apis.TicketError;
import com.v3d.android.library.ticket.configuration.QuestionnaireConfiguration;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Message;
import com.v3d.android.library.ticket.model.TicketDraft;
import com.v3d.android.library.ticket.protobuf.ProtoConverter;
import com.v3d.equalcore.external.manager.EQTicketManager;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPartExtended;

import fr.v3d.model.proto.agent.Radio;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import qc.BroadcastUIHelper;
/**
 * {@link EQTicketManager} interface implementation.
 */
public class EQTicketManagerImpl implements TicketApi, EQTicketManager {

    /**
     * Used only as the broadcast context in updateTickets.
     */
    private final Context mContext;

    private final TicketManager mTicketManager;

    private final TicketConfiguration mTicketConfiguration;

    private final BroadcastUIHelper mBroadcastUIHelper;

    /**
     * Supplies the provider manager in the constructor and fills radio KPI parts in toRadio.
     */
    private final EventManager mKpiProviderService;
    /**
     * Looked up once at construction and reused by every createTicket call.
     */
    private final SimInformationProvider mSimInformationProvider;

    public EQTicketManagerImpl(Context context, TicketManager ticketManager,
                               TicketConfiguration ticketConfiguration,
                               BroadcastUIHelper broadcastUIHelper,
                               EventManager kpiProviderService) {
        mContext = context;
        mTicketManager = ticketManager;
        mTicketConfiguration = ticketConfiguration;
        mBroadcastUIHelper = broadcastUIHelper;
        mKpiProviderService = kpiProviderService;
        // The event manager is dereferenced here, so it cannot be null.
        mSimInformationProvider = kpiProviderService.getProviderManager().getSimInformationProvider();
    }

    @Override
    public boolean isServiceActivated() {
        // Ticket service can not be deactivated.
        return true;
    }

    @Override
    public boolean isShowStatus() {
        // These flags are read from mTicketManager.getConfiguration() on every call, not from the
        // mTicketConfiguration field that the constructor stores.
        return mTicketManager.getConfiguration().isShowStatus();
    }

    @Override
    public boolean isAnswerModeEnabled() {
        return mTicketManager.getConfiguration().isAnswerModeEnabled();
    }

    @Override
    public boolean isLocationEnabled() {
        return mTicketManager.getConfiguration().getLocationConfiguration().isEnabled();
    }

    @Override
    public QuestionnaireConfiguration getQuestionnaire() {
        return mTicketManager.getConfiguration().getQuestionnaire();
    }

    /**
     * Returns the instance passed to the constructor, which is the same object that equals and
     * hashCode compare.
     */
    public TicketConfiguration getTicketConfiguration() {
        return mTicketConfiguration;
    }

    /**
     * Returns null when no device information is given. Otherwise each Radio field is set only
     * when its source value is non-null, after being wrapped by ProtoConverter into the matching
     * protobuf value type. Any field whose source is null stays unset on the builder.
     */
    private Radio toRadio(DeviceInformation deviceInformation) {
        Radio radio = null;
        if (deviceInformation != null) {
            ProtoConverter protoConverter = ProtoConverter.instance;
            Radio.Builder radioBuilder = Radio.newBuilder();
            // A fresh EQRadioKpiPart is filled for the SIM named by the device information. The
            // cell ID, LAC/TAC and technology key below are read from it.
            EQRadioKpiPart radioKpiPart = mKpiProviderService.fillKpiPart(deviceInformation.getSimIdentifier(), new EQRadioKpiPart());
            Integer cid = radioKpiPart.getProtoCid();
            if (cid != null) {
                radioBuilder.setCellIdentity(protoConverter.toCellIdentityValue(cid));
            }
            Integer lac = radioKpiPart.getProtoLac();
            if (lac != null) {
                radioBuilder.setLacTac(protoConverter.toIntValue(lac));
            }
            // RNC, eNodeB, served signal and quality are read from the extended part. It is used
            // without a null check, so the filled part has to carry one.
            EQRadioKpiPartExtended radioKpiPartExtended = radioKpiPart.getRadioKpiPartExtended();
            Integer rnc = radioKpiPartExtended.getRnc();
            if (rnc != null) {
                radioBuilder.setRnc(protoConverter.toIntValue(rnc));
            }
            // The technology key is stored in the Radio bearer field.
            Integer bearer = radioKpiPart.getProtoTechnologyKey();
            if (bearer != null) {
                radioBuilder.setBearer(protoConverter.toIntValue(bearer));
            }
            Integer enodeBs = radioKpiPartExtended.getEnodeB();
            if (enodeBs != null) {
                radioBuilder.setEnodeB(protoConverter.toIntValue(enodeBs));
            }
            Float servingSignal = radioKpiPartExtended.getServedSignal();
            if (servingSignal != null) {
                radioBuilder.setServedSignal(protoConverter.toFloatValue(servingSignal));
            }
            Float quality = radioKpiPartExtended.getServedQuality();
            if (quality != null) {
                radioBuilder.setSignalQuality(protoConverter.toFloatValue(quality));
            }
            // IMSI and MSISDN come from the device information itself, not from the KPI part.
            String imsi = deviceInformation.getImsi();
            if (imsi != null) {
                radioBuilder.setImsi(protoConverter.toStringValue(imsi));
            }
            String msisdn = deviceInformation.getMsisdn();
            if (msisdn != null) {
                radioBuilder.setMsisdn(protoConverter.toStringValue(msisdn));
            }
            radio = radioBuilder.build();
        }
        return radio;
    }

    @Override
    public DatabaseTicket getTicket(String uuid) {
        return mTicketManager.getTicket(uuid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<DatabaseTicket> getTickets() {
        return mTicketManager.getTickets();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createTicket(TicketDraft draft, final ResultCallback resultCallback) {
        // If getDeviceInformation returns null, toRadio yields null and a null radio is handed to
        // the ticket manager.
        final Radio radio = toRadio(mSimInformationProvider.getDeviceInformation(null));
        // A null resultCallback drops the outcome. Any result that is not ApiResult.Success is
        // reported through toErrorInfo.
        mTicketManager.createTicket(draft, radio, new Function1<ApiResult, Unit>() {
            @Override
            public Unit invoke(ApiResult apiResult) {
                if (resultCallback != null) {
                    if (apiResult instanceof ApiResult.Success) {
                        resultCallback.onSuccess();
                    } else {
                        resultCallback.onFailure(toErrorInfo(apiResult));
                    }
                }
                return null;
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteTicket(DatabaseTicket databaseTicket, final ResultCallback resultCallback) {
        // Same translation as createTicket: Success calls onSuccess, and any other result calls
        // onFailure with the mapped error.
        mTicketManager.deleteTicket(databaseTicket, new Function1<ApiResult, Unit>() {
            @Override
            public Unit invoke(ApiResult apiResult) {
                if (resultCallback != null) {
                    if (apiResult instanceof ApiResult.Success) {
                        resultCallback.onSuccess();
                    } else {
                        resultCallback.onFailure(toErrorInfo(apiResult));
                    }
                }
                return null;
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addMessage(String body, DatabaseTicket databaseTicket, final ResultCallback resultCallback) {
        // The plain text body is wrapped in a new Message before it reaches the ticket manager.
        mTicketManager.addMessage(new Message(body), databaseTicket, new Function1<ApiResult, Unit>() {
            @Override
            public Unit invoke(ApiResult apiResult) {
                if (resultCallback != null) {
                    if (apiResult instanceof ApiResult.Success) {
                        resultCallback.onSuccess();
                    } else {
                        resultCallback.onFailure(toErrorInfo(apiResult));
                    }
                }
                return null;
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void acknowledgeMessage(DatabaseMessage lastMessage, DatabaseTicket databaseTicket, final ResultCallback resultCallback) {
        // Passes the given last message and its ticket through unchanged, using the same
        // success/failure translation.
        mTicketManager.acknowledgeMessage(lastMessage, databaseTicket, new Function1<ApiResult, Unit>() {
            @Override
            public Unit invoke(ApiResult apiResult) {
                if (resultCallback != null) {
                    if (apiResult instanceof ApiResult.Success) {
                        resultCallback.onSuccess();
                    } else {
                        resultCallback.onFailure(toErrorInfo(apiResult));
                    }
                }
                return null;
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateTickets(final TicketsUpdateCallback ticketsUpdateCallback) {
        // The ticketsUpdateCallback is invoked without a null check, so callers must supply one.
        // It receives the ticket list on every invocation, whether or not there are events.
        mTicketManager.updateTickets(new Function2<List, List, Unit>() {
            @Override
            public Unit invoke(List databaseTickets, List event) {
                ticketsUpdateCallback.onTicketsUpdated(databaseTickets);
                // The broadcast is sent only when the event list is non-empty. The events are
                // copied into a new ArrayList for the extras and tagged with the fixed event
                // string "PERCENT".
                if (event.size() > 0) {
                    mBroadcastUIHelper.sendBroadcast(mContext, "com.v3d.equalone.ACTION_TICKETS_UPDATED",
                            new ExtrasBuilder()
                                    .putList("com.v3d.eqcore.equalone.EXTRA_TICKETS", new ArrayList<>(event))
                                    .putString("com.v3d.eqcore.equalone.EXTRA_EVENT", "PERCENT")
                                    .build());
                }
                return null;
            }
        });
    }

    /**
     * Mapping order: a throwable gives code 14005 with the throwable's message. Otherwise a
     * non-null TicketError value gives code 14006 with its error message. Otherwise the default of
     * Integer.MAX_VALUE with a generic text is kept. The cast assumes that every non-Success
     * result passed in is an ApiResult.Failure.
     */
    private ErrorInfo toErrorInfo(ApiResult result) {
        ErrorInfo errorInfo = new ErrorInfo(Integer.MAX_VALUE, "Something unexpected happened");
        ApiResult.Failure failure = (ApiResult.Failure) result;
        Throwable throwable = failure.getThrowable();
        if (throwable != null) {
            errorInfo = new ErrorInfo(14005, throwable.getMessage());
        } else {
            TicketError ticketError = (TicketError) failure.getValue();
            if (ticketError != null) {
                errorInfo = new ErrorInfo(14006, ticketError.getErrorMessage());
            }
        }
        return errorInfo;
    }

    /**
     * Equality depends only on the ticket configuration. Two instances with different ticket
     * managers, contexts or helpers but equal configurations compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EQTicketManagerImpl that = (EQTicketManagerImpl) o;

        return mTicketConfiguration.equals(that.mTicketConfiguration);

    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two methods consistent.
        return mTicketConfiguration.hashCode();
    }
}
