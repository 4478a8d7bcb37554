/*
 * Binder interface of the measurement service that the tasks in this package call. Every method
 * returns void: getters take an IBundleReceiver, or an IStringProvider for getAppInstanceId, and
 * answer through it. Activities and other objects cross as IObjectWrapper values, and many calls
 * carry a long timestamp.
 */
package app.measurement.api;

import android.os.Bundle;
import android.os.IInterface;

import dynamic.IObjectWrapper;

import java.util.Map;

public interface IMeasurementService extends IInterface {
    void getCachedAppInstanceId(IBundleReceiver bundleReceiver);

    void getAppInstanceId(IStringProvider stringProvider);

    /**
     * ListenerRegistrationTask calls this with its key and listener; if that task is skipped or
     * fails, the listener receives a null bundle instead.
     */
    void getUserProperties(String name, IBundleReceiver bundleReceiver);

    void beginAdUnitSession(String value, long timestamp);

    void clearMeasurementData(long timestamp);

    void endSession(long timestamp);

    void logEventInternal(String origin, String name, Bundle params);

    void onActivityDestroyed(IObjectWrapper activity, long timestamp);

    void onActivityPaused(IObjectWrapper activity, long timestamp);

    /**
     * ActivityStateTask passes either null or a new bundle holding at most the screen service
     * entry.
     */
    void onActivityPreCreated(IObjectWrapper activity, Bundle savedState, long timestamp);

    /**
     * ActivityCreatedTask reports here, passing its construction-time currentTimeMillis reading.
     */
    void onActivityResumed(IObjectWrapper activity, long timestamp);

    void onActivityStarted(IObjectWrapper activity, long timestamp);

    /**
     * ActivityResumedTask reports here with the same kind of construction-time timestamp.
     */
    void onActivityStopped(IObjectWrapper activity, long timestamp);

    void getGmpAppId(IBundleReceiver bundleReceiver);

    void getMaxUserProperties(IBundleReceiver bundleReceiver, int value);

    void performActionWithBundle(Bundle bundle, IBundleReceiver bundleReceiver, long timestamp);

    void performAction(IObjectWrapper target, IActionCallback actionCallback, long timestamp);

    void setConsentBundle(Bundle bundle, long timestamp);

    void setConditionalUserProperty(Bundle bundle, long timestamp);

    void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass, long timestamp);

    void getSessionId(IBundleReceiver bundleReceiver);

    void setMinimumSessionDuration(String value, long timestamp);

    void setSessionTimeoutDuration(long duration);

    /**
     * UserPropertyTask wraps its value object with ObjectWrapper before calling this.
     */
    void setUserProperty(String origin, String name, IObjectWrapper value, boolean isAuthenticated, long timestamp);

    void registerEventHandler(IEventHandler eventHandler);

    void unregisterEventHandler(IEventHandler eventHandler);

    void setEventInterceptor(IEventHandler eventHandler);

    void getCurrentScreenName(IBundleReceiver bundleReceiver);

    void getCurrentScreenClass(IBundleReceiver bundleReceiver);

    void resetData(long timestamp);

    void setUserIdentifier(String userId, long timestamp);

    void setDefaultParameters(Map parameters);

    void getFirstOpenTime(IBundleReceiver bundleReceiver);

    /**
     * ConditionalEventTask passes the caller's timestamp, or its own elapsedRealtime reading when
     * none was given.
     */
    void logEvent(String origin, String name, Bundle params, boolean isInternal, boolean isUserTriggered, long timestamp);

    void setMeasurementEnabled(boolean enabled, long timestamp);

    void setDefaultEventParameters(Bundle parameters, long timestamp);

    void getDeepLinkUrl(IBundleReceiver bundleReceiver);

    void getConditionalUserProperties(String origin, String eventName, boolean includeAuthenticated, IBundleReceiver bundleReceiver);

    void setDataCollectionEnabled(boolean enabled);

    void setCollectionDefaults(Bundle defaults);

    /**
     * The three trailing arguments are IObjectWrapper values rather than typed fields.
     */
    void logHealthData(int type, String message, IObjectWrapper firstArgument, IObjectWrapper secondArgument, IObjectWrapper thirdArgument);

    void getProperty(String origin, String name, IBundleReceiver bundleReceiver);

    void getUserPropertiesByWrapper(IObjectWrapper target, IBundleReceiver bundleReceiver, long timestamp);

    void retrieveEventDetails(String origin, String name, Bundle params, IBundleReceiver bundleReceiver, long timestamp);
}
