package com.hcl.voltmx.middleware.dataobject;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Result extends AbstractRecord implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LogManager.getLogger(Result.class);

    public Result() {
        super();
    }

    /**
     * Sets the value of opstatus parameter of Result
     *
     * @param opstatus int value for opstatus
     */
    public void addOpstatusParam(int opstatus) {
        this.addOpstatusParam(String.valueOf(opstatus));
    }

    /**
     * Sets the value of opstatus parameter of Result
     *
     * @param opstatus String value for opstatus
     */
    public void addOpstatusParam(String opstatus) {
        // The param is added, not replaced, so calling this twice keeps two "opstatus" params in
        // the list. The map returns the latest one.
        super.addIntParam(Param.OPSTATUS, opstatus);
    }

    /**
     * Sets the value of httpStatusCode parameter of Result
     *
     * @param httpStatusCode value of int type
     */
    public void addHttpStatusCodeParam(int httpStatusCode) {
        this.addHttpStatusCodeParam(String.valueOf(httpStatusCode));
    }

    /**
     * Sets the value of httpStatusCode parameter of Result
     *
     * @param httpStatusCode value of String type
     */
    public void addHttpStatusCodeParam(String httpStatusCode) {
        super.addIntParam(Param.HTTP_STATUS_CODE, httpStatusCode);
    }

    /**
     * Sets the value of errmsg parameter of Result
     *
     * @param errmsg string value for errmsg
     */
    public void addErrMsgParam(String errmsg) {
        super.addStringParam(Param.ERR_MSG, errmsg);
    }

    /**
     * Returns the value of opstatus parameter of result as string
     *
     * @return the value of opstatus parameter of result as string
     */
    public String getOpstatusParamValue() {
        return super.getParamValueByName(Param.OPSTATUS);
    }

    /**
     * Returns the value of httpStatusCode parameter of result as string
     *
     * @return the value of httpStatusCode parameter of result as string
     */
    public String getHttpStatusCodeParamValue() {
        return super.getParamValueByName(Param.HTTP_STATUS_CODE);
    }

    /**
     * Returns the value of errmsg parameter of result as string
     *
     * @return the value of errmsg parameter of result as string
     */
    public String getErrMsgParamValue() {
        return super.getParamValueByName(Param.ERR_MSG);
    }

    /**
     * Appends the given JSON to current result.
     *
     * <p>For Param and Collection Param, <strong>Param(s)</strong> will be added with same key to current result. <br/>
     * For Dataset, <strong>Dataset</strong> will be added with same id to current result.<br/>
     * For Record, <strong>Record</strong> will be added with same id to current result.
     * </p>
     *
     * @param resultJson the json of result to appended in current result
     */
    public void appendJson(String resultJson) {
        try {
            // Parse or conversion failures are only logged, and the current result is left
            // unchanged. A failure partway through the appends can leave some params already
            // added.
            this.appendResult(JSONToResult.convert(resultJson));
        } catch (Exception e) {
            LOGGER.warn("Error occurred while converting JSON to result.", e);
        }
    }

    /**
     * Appends the given result to current result by adding all params, records and datasets.
     *
     * <p>For Param and Collection Param, <strong>Param(s)</strong> will be added with same key to current result. <br/>
     * For Dataset, <strong>Dataset</strong> will be added with same id to current result.<br/>
     * For Record, <strong>Record</strong> will be added with same id to current result.
     * </p>
     *
     * @param result the result to appended in current result
     */
    public void appendResult(Result result) {

        // Entries are shared with the given result, not copied. Keys that already exist here get a
        // second entry, and lookups return the appended one.
        this.addAllParams(result.getAllParams());
        this.addAllRecords(result.getAllRecords());
        this.addAllDatasets(result.getAllDatasets());
    }

    /**
     * Returns a modifiable array list of all params added to this result.
     * <br/>This list of params can be modified by using method calls directly on this returned array list.
     *
     * @return the array list of all params
     * @deprecated use {@link #getAllParams()} method instead
     */
    @Deprecated
    public ArrayList<Param> getParamList() {
        return this.lmParam.getList();
    }

    /**
     * Sets the given array list of params as params of this result.
     * Any previous params added to this result will be removed and replaced by given array list of params.
     *
     * @param paramList the param list to be set in the result
     * @deprecated use {@link #addAllParams(Collection)} method instead
     */
    @Deprecated
    public void setParamList(ArrayList<Param> paramList) {
        this.lmParam.setList(paramList);
    }

    /**
     * It will add param in the result.
     *
     * @param p the param to add in result
     *
     * @deprecated use {@link #addParam(Param)} method instead
     */
    @Deprecated
    public void setParam(Param p) {
        this.addParam(p);
    }

    /**
     * Returns a modifiable array list of all datasets added in this result.
     * <br/>This list of datasets can be modified by using method calls directly on this returned array list.
     *
     * @return the array list of all datasets
     * @deprecated use {@link #getAllDatasets()} method instead
     */
    @Deprecated
    public ArrayList<Dataset> getDataSets() {
        return this.lmDataset.getList();
    }

    /**
     * Sets the given array list of datasets as datasets of this result.
     * Any previous datasets added to this result will be removed and replaced by given array list of datasets.
     *
     * @param dataSets the data sets to set in the result
     * @deprecated use {@link #addAllDatasets(Collection)} method instead
     */
    @Deprecated
    public void setDataSets(ArrayList<Dataset> dataSets) {
        this.lmDataset.setList(dataSets);
    }

    /**
     * Adds given <em>dataset</em> into the result.
     *
     * @param dataSet the data set to add in result
     * @deprecated use {@link #addDataset(Dataset)} method instead
     */
    @Deprecated
    public void setDataSet(Dataset dataSet) {
        this.addDataset(dataSet);
    }

    /**
     * Removes the given param from the result
     *
     * @param p param to be removed
     */
    public void removeParam(Param p) {
        // Unlike in Record, the outcome of the removal is discarded.
        this.lmParam.remove(p);
    }

    /**
     * Finds param with the given name in the result
     *
     * @param paramName the name of the param
     * @return the param object for the given param name
     * @deprecated use {@link #getParamByName(String)} method instead
     */
    @Deprecated
    public Param findParam(String paramName) {
        return getParamByName(paramName);
    }

    /**
     * Finds dataset with the given id in the result
     *
     * @param datasetId the id of the dataset
     * @return the dataset object for the given dataset id
     * @deprecated use {@link #getDatasetById(String)} method instead
     */
    @Deprecated
    public Dataset findDataset(String datasetId) {
        return getDatasetById(datasetId);
    }

    /**
     * Returns the records added in the result.
     *
     * @return the records added in the result
     * @deprecated use {@link #getAllRecords()} method instead
     */
    @Deprecated
    public ArrayList<Record> getRecords() {
        return this.lmRecord.getList();
    }

    /**
     * Sets the given array list of records as records of this result.
     * Any previous records added to this result will be removed and replaced by given array list of records.
     *
     * @param records the array list of records to add in result
     * @deprecated use {@link #addAllRecords(Collection)} method instead
     */
    @Deprecated
    public void setRecords(ArrayList<Record> records) {
        this.lmRecord.setList(records);
    }

    /**
     * Adds given record in result
     *
     * @param newRecord the record to add in the result
     * @deprecated use {@link #addRecord(Record)} method instead
     */
    @Deprecated
    public void setRecord(Record newRecord) {
        this.addRecord(newRecord);
    }

    /**
     * Makes duplication of result and returns the duplicated result instance.
     *
     * @return the deep copy of the result
     */
    public Result getCopy() {
        final Result clonedResult = new Result();
        // This is a deep copy through copyTo, so the returned result shares no children with this
        // one.
        this.copyTo(clonedResult);
        return clonedResult;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "Result [params count=" + lmParam.size() + ", datasets count=" + lmDataset.size() + ", records count="
                + lmRecord.size() + "]";
    }

}
