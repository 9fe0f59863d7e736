/*
 * Declares the React Native feature-flag getters that an override provider must answer, and adds
 * applyOverrides, which receives another provider. Each getter is redeclared from
 * ReactNativeFeatureFlagsProvider with @Override and @KeepMember and no body. Any implementing
 * class must therefore supply its own boolean for every flag. Callers can then use an
 * implementation both as a flag provider and as the target of applyOverrides.
 */
package app.featureflags;

import app.annotations.KeepMember;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider;

/**
 * Because it extends the library provider type, an implementation can be passed wherever a
 * ReactNativeFeatureFlagsProvider is expected.
 */
public interface FeatureFlagOverrides extends ReactNativeFeatureFlagsProvider {

  /**
   * This is the only member not inherited from the provider. The interface fixes only the
   * signature; each implementation decides what it takes from the given provider.
   */
  void applyOverrides(final ReactNativeFeatureFlagsProvider provider);

  @Override
  @KeepMember
  boolean commonTestFlag();

  @Override
  @KeepMember
  boolean enableAlignItemsBaselineOnFabricIOS();

  @Override
  @KeepMember
  boolean enableIOSViewClipToPaddingBox();

  @Override
  @KeepMember
  boolean enableViewRecycling();

  @Override
  @KeepMember
  boolean enableEagerRootViewAttachment();

  @Override
  @KeepMember
  boolean enableUIConsistency();

  @Override
  @KeepMember
  boolean enableLongTaskAPI();

  @Override
  @KeepMember
  boolean useImmediateExecutorInAndroidBridgeless();

  @Override
  @KeepMember
  boolean enableFabricRendererExclusively();

  @Override
  @KeepMember
  boolean completeReactInstanceCreationOnBgThreadOnAndroid();

  @Override
  @KeepMember
  boolean excludeYogaFromRawProps();

  @Override
  @KeepMember
  boolean enableMicrotasks();

  @Override
  @KeepMember
  boolean batchRenderingUpdatesInEventLoop();

  @Override
  @KeepMember
  boolean enableBackgroundStyleApplicator();

  @Override
  @KeepMember
  boolean initEagerTurboModulesOnNativeModulesQueueAndroid();

  @Override
  @KeepMember
  boolean enableFabricLogs();

  @Override
  @KeepMember
  boolean useFabricInterop();

  @Override
  @KeepMember
  boolean fuseboxEnabledRelease();

  @Override
  @KeepMember
  boolean useTurboModuleInterop();

  @Override
  @KeepMember
  boolean enableReportEventPaintTime();

  @Override
  @KeepMember
  boolean lazyAnimationCallbacks();

  @Override
  @KeepMember
  boolean enableLayoutAnimationsOnIOS();

  @Override
  @KeepMember
  boolean useNativeViewConfigsInBridgelessMode();

  @Override
  @KeepMember
  boolean enableCleanTextInputYogaNode();

  @Override
  @KeepMember
  boolean enableSynchronousStateUpdates();

  @Override
  @KeepMember
  boolean enableAndroidMixBlendModeProp();

  @Override
  @KeepMember
  boolean fetchImagesInViewPreallocation();

  @Override
  @KeepMember
  boolean useOptimisedViewPreallocationOnAndroid();

  @Override
  @KeepMember
  boolean enableGranularShadowTreeStateReconciliation();

  @Override
  @KeepMember
  boolean useRuntimeShadowNodeReferenceUpdate();

  @Override
  @KeepMember
  boolean useRuntimeShadowNodeReferenceUpdateOnLayout();

  @Override
  @KeepMember
  boolean fixMappingOfEventPrioritiesBetweenFabricAndReact();

  @Override
  @KeepMember
  boolean fixMissedFabricStateUpdatesOnAndroid();

  @Override
  @KeepMember
  boolean enableEventEmitterRetentionDuringGesturesOnAndroid();

  @Override
  @KeepMember
  boolean traceTurboModulePromiseRejectionsOnAndroid();

  @Override
  @KeepMember
  boolean enablePropsUpdateReconciliationAndroid();

  @Override
  @KeepMember
  boolean useStateAlignmentMechanism();

  @Override
  @KeepMember
  boolean useModernRuntimeScheduler();

  @Override
  @KeepMember
  boolean fixIncorrectScrollViewStateUpdateOnAndroid();

  @Override
  @KeepMember
  boolean fuseboxEnabledDebug();

  @Override
  @KeepMember
  boolean forceBatchingMountItemsOnAndroid();

  @Override
  @KeepMember
  boolean useOptimizedEventBatchingOnAndroid();

  @Override
  @KeepMember
  boolean fixMountingCoordinatorReportedPendingTransactionsOnAndroid();

  @Override
  @KeepMember
  boolean loadVectorDrawablesOnImages();

  @Override
  @KeepMember
  boolean useNewReactImageViewBackgroundDrawing();

  @Override
  @KeepMember
  boolean destroyFabricSurfacesInReactInstanceManager();

  @Override
  @KeepMember
  boolean setAndroidLayoutDirection();
}
