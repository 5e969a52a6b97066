package com.hcl.voltmx.middleware.api;

import com.hcl.voltmx.middleware.api.events.EventManager;
import com.hcl.voltmx.middleware.api.events.EventNotifier;
import com.hcl.voltmx.middleware.api.processor.IdentityHandler;
import com.hcl.voltmx.middleware.ehcache.ResultCache;
import com.hcl.voltmx.middleware.metrics.KonyCustomMetrics;
import com.hcl.voltmx.middleware.metrics.VoltmxCustomMetrics;
import com.hcl.voltmx.middleware.registry.AppRegistryException;

/**
 * Gives access to operation data, service request builders and other middleware services.
 *
 */
public interface ServicesManager {

    /**
     * Operation data for the current request. Throws AppRegistryException when it cannot be
     * resolved.
     */
    OperationData getOperationData() throws AppRegistryException;

    /**
     * Switches the current operation by method name.
     */
    void updateOperation(String methodName);

    /** Configuration provider APIs */
    ConfigurableParametersHelper getConfigurableParametersHelper();

    /**
     * This API can be used to build operation data required for service/object service registry
     *
     * @return {@link OperationDataBuilder}
     */
    OperationDataBuilder getOperationDataBuilder();
    
    /**
     * Build DataControllerRequest for service invocation with operation
     * data for service registry lookup and execution.
     *
     * @param operationData
     * @return {@link ServiceRequestBuilder}
     */
    ServiceRequestBuilder getRequestBuilder(OperationData operationData);

    /**
     * Builder for invoking an object service described by the given operation data.
     *
     * @return {@link ObjectServiceInvokerBuilder}
     */
    ObjectServiceInvokerBuilder getObjectServiceInvokerBuilder(OperationData operationData);

    /**
     * Apis to handle custom-metrics for metrics sub-system
     * 
     * @see KonyCustomMetrics
     */
    KonyCustomMetrics getKonyCustomMetrics();
    
    /**
     * Apis to handle custom-metrics for metrics sub-system
     * 
     * @see VoltmxCustomMetrics
     */
    VoltmxCustomMetrics getVoltmxCustomMetrics();

    /**
     * Apis to work with device related request data
     *
     * @return DeviceRequestData
     */
    DeviceRequestData getDeviceRequestData();

    /**
     * Apis to put the results in map which is supposed to be
     * shared across multiple invocations
     *
     * @see ResultCache
     * @return ResultCache
     */
    ResultCache getResultCache();
    
    /**
     *
     * Apis to push the notifications to push
     * subscribers
     *
     * @see EventNotifier
     * @return EventNotifier
     */
    EventNotifier getEventNotifier();
    
    /**
     *
     * Apis to control the push-events management relating tasks.
     *
     * @see EventManager
     * @return EventManager
     */
    EventManager getEventManager();

    /**
     * Get object responsible for running code blocks in a database transaction.
     * 
     * @return DatabaseTransactionManager object for the incoming request.
     */
    DatabaseTransactionManager getDatabaseTransactionManager();
    
    /**
     * Identity metadata handler.
     * @return IdentityHandler instance.
     */
    IdentityHandler getIdentityHandler();
    
    /**
     * Service Monitor to start monitoring any block of code passed as a Callable lambda fn object.
     * @return ServiceMonitor instance.
     */
    ServiceMonitor getServiceMonitor();
}
