package standin;

import com.hcl.voltmx.middleware.api.workflow.AbstractWorkflowData;
import com.hcl.voltmx.middleware.api.workflow.EventWorkflowDataBuilder;
import com.hcl.voltmx.middleware.api.workflow.WorkflowData;
import com.hcl.voltmx.middleware.api.workflow.WorkflowDataBuilderFactory;
import com.hcl.voltmx.middleware.api.workflow.WorkflowExecutorService;
import com.hcl.voltmx.middleware.api.workflow.WorkflowManager;
import com.hcl.voltmx.middleware.exceptions.WorkflowServiceException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * STAND-IN for the integration server's workflow engine (not part of this project). It runs no
 * workflow: it records and logs each workflow it is asked to run, with its input, and refuses
 * workflow data that names no workflow.
 */
public class RecordingWorkflowManager implements WorkflowManager, WorkflowDataBuilderFactory {

    private static final Logger LOGGER = LogManager.getLogger(RecordingWorkflowManager.class);

    private final List<WorkflowData> invoked = new CopyOnWriteArrayList<>();

    @Override
    public WorkflowDataBuilderFactory getWorkflowDataBuilderFactory() {
        return this;
    }

    @Override
    public EventWorkflowDataBuilder getEventWorkflowDataBuilder() {
        return new EventWorkflowDataBuilder();
    }

    @Override
    public WorkflowExecutorService getWorkflowExecutorService(WorkflowData wfData) {
        final AbstractWorkflowData data = (AbstractWorkflowData) wfData;
        return () -> {
            if (StringUtils.isBlank(data.getWorkflowName())) {
                throw new WorkflowServiceException("No workflow named in the workflow data", "400");
            }
            LOGGER.info("Workflow {} invoked with input {}", data.getWorkflowName(), data.getRequestJson());
            invoked.add(wfData);
        };
    }

    /**
     * @return the workflow data of every workflow invoked so far
     */
    public List<WorkflowData> getInvoked() {
        return invoked;
    }
}
