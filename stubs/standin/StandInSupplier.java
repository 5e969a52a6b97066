package standin;

import com.hcl.voltmx.middleware.api.MWSupplier;
import com.hcl.voltmx.middleware.api.ServicesManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * STAND-IN for the integration server's MWSupplier (the server is not part of this project). It
 * hands out one ServicesManager for every request, and its post-processor metrics timers record
 * how long they ran when closed.
 */
public class StandInSupplier implements MWSupplier {

    private final ServicesManager servicesManager;

    private final List<Long> postProcessorNanos = new CopyOnWriteArrayList<>();

    public StandInSupplier(ServicesManager servicesManager) {
        this.servicesManager = servicesManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public ServicesManager getServicesManager(HttpServletRequest httpRequest) {
        return servicesManager;
    }

    @Override
    public AutoCloseable getMetricsTimerForObjServPostProcessor(HttpServletRequest httpRequest) {
        final long start = System.nanoTime();
        return () -> postProcessorNanos.add(System.nanoTime() - start);
    }

    /**
     * @return the run time of every closed post-processor timer, in nanoseconds
     */
    public List<Long> getPostProcessorNanos() {
        return postProcessorNanos;
    }
}
