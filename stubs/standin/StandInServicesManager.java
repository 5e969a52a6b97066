package standin;

import com.hcl.voltmx.api.gateway.Gateway;
import com.hcl.voltmx.middleware.api.ConfigurableParametersHelper;
import com.hcl.voltmx.middleware.api.DatabaseTransactionManager;
import com.hcl.voltmx.middleware.api.DeviceRequestData;
import com.hcl.voltmx.middleware.api.ObjectServiceInvokerBuilder;
import com.hcl.voltmx.middleware.api.OperationData;
import com.hcl.voltmx.middleware.api.OperationDataBuilder;
import com.hcl.voltmx.middleware.api.ServiceMonitor;
import com.hcl.voltmx.middleware.api.ServiceRequestBuilder;
import com.hcl.voltmx.middleware.api.ServicesManager;
import com.hcl.voltmx.middleware.api.StandInOperationDataBuilder;
import com.hcl.voltmx.middleware.api.events.EventManager;
import com.hcl.voltmx.middleware.api.events.EventNotifier;
import com.hcl.voltmx.middleware.api.processor.IdentityHandler;
import com.hcl.voltmx.middleware.api.processor.impl.IdentityHandlerImpl;
import com.hcl.voltmx.middleware.classloader.resources.ConfigurationProperties;
import com.hcl.voltmx.middleware.ehcache.ResultCache;
import com.hcl.voltmx.middleware.ehcache.ResultCacheImpl;
import com.hcl.voltmx.middleware.metrics.KonyCustomMetrics;
import com.hcl.voltmx.middleware.metrics.VoltmxCustomMetrics;
import com.hcl.voltmx.mobilefabric.cache.director.CacheDirector;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * STAND-IN for the integration server's ServicesManager (the server is not part of this project).
 * It joins the library's own classes as the server does: IdentityHandlerImpl over the given
 * gateway, ResultCacheImpl over the given cache director, ConfigurableParametersHelper over the
 * given properties. Its service requests answer for the hosted services only, with a result built
 * from their input. What no job calls throws UnsupportedOperationException.
 */
public class StandInServicesManager implements ServicesManager {

    private final Gateway gateway;

    private final ResultCache resultCache;

    private final ConfigurationProperties configurationProperties;

    private final Set<String> hostedServiceIds;

    private final KonyCustomMetrics customMetrics = new KonyCustomMetrics();

    public StandInServicesManager(Gateway gateway, CacheDirector cacheDirector,
            ConfigurationProperties configurationProperties, String... hostedServiceIds) {
        this.gateway = gateway;
        this.resultCache = new ResultCacheImpl(cacheDirector);
        this.configurationProperties = configurationProperties;
        this.hostedServiceIds = new HashSet<>(Arrays.asList(hostedServiceIds));
    }

    @Override
    public OperationDataBuilder getOperationDataBuilder() {
        return new StandInOperationDataBuilder();
    }

    @Override
    public ServiceRequestBuilder getRequestBuilder(OperationData operationData) {
        return new StandInServiceRequest(operationData, hostedServiceIds);
    }

    @Override
    public IdentityHandler getIdentityHandler() {
        return new IdentityHandlerImpl(gateway);
    }

    @Override
    public ResultCache getResultCache() {
        return resultCache;
    }

    @Override
    public KonyCustomMetrics getKonyCustomMetrics() {
        return customMetrics;
    }

    @Override
    public VoltmxCustomMetrics getVoltmxCustomMetrics() {
        return new VoltmxCustomMetrics(customMetrics);
    }

    @Override
    public ConfigurableParametersHelper getConfigurableParametersHelper() {
        return new ConfigurableParametersHelper(configurationProperties);
    }

    @Override
    public OperationData getOperationData() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public void updateOperation(String methodName) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public ObjectServiceInvokerBuilder getObjectServiceInvokerBuilder(OperationData operationData) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public DeviceRequestData getDeviceRequestData() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public EventNotifier getEventNotifier() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public EventManager getEventManager() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public DatabaseTransactionManager getDatabaseTransactionManager() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public ServiceMonitor getServiceMonitor() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }
}
