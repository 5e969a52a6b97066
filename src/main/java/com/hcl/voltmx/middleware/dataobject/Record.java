package com.hcl.voltmx.middleware.dataobject;

import java.util.ArrayList;

public class Record extends AbstractRecord implements Comparable<Record> {

    private static final long serialVersionUID = 1L;
	@Deprecated
	public int index = -1;
	@Deprecated
	public int order = 0;
	private String id = "";

	public Record() {
		super();
	}

	/**
	 * Returns the id of the record
	 * 
	 * @return the id of the record
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the id of the record
	 * 
	 * @param id the id of the record
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Sets the id of the record
	 * 
	 * @param newID the id of the record
	 * @deprecated use {@link #setId(String)} instead
	 */
	@Deprecated
	public void setID(String newID) {
		this.setId(newID);
	}

	/**
	 * Returns the index of the record. 
	 * 
	 * @return the index of the record
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Sets the index of the record.
	 * 
	 * @param index the index of the record
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Returns the order of the record. 
	 * 
	 * @return the order of the record
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * Sets the order of the record. 
	 * 
	 * @param order the order of the record
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * Returns a modifiable array list of all params added to this record.
     * <br/>This list of params can be modified by using method calls directly on this returned array list.
	 * 
	 * @return the array list of all params
     * @deprecated use {@link #getAllParams()} method instead
	 */
	@Deprecated
	public ArrayList<Param> getParams() {
		return lmParam.getList();
	}

	/**
	 * Adds given <em>param</em> into record.
	 * 
	 * @param param the param to be added in this record
	 * @deprecated use {@link #addParam(Param)} method instead
	 */
	@Deprecated
	public void setParam(Param param) {
		this.addParam(param);
	}

	/**
	 * Sets the given array list as params of this record.
     * Any previous params added to this record will be removed and replaced by given array of params.
	 * 
	 * @param params the array list of params to be set in this record
	 * @deprecated use {@link #addAllParams(Collection)} method instead
	 */
	@Deprecated
	public void setParams(ArrayList<Param> params) {
		// A null list is rejected by Validate.
		this.lmParam.setList(params);
	}

	/**
	 * Removes the params based on the given param name.
	 * 
	 * @param name the name of the param to remove
	 * @deprecated use {@link #removeParamByName(String)} method instead
	 */
	@Deprecated
	public boolean removeParamsByName(String name) {
		return this.removeParamByName(name);
	}

	/**
	 * Returns the modifiable datasets added in this record.
	 * 
	 * @return the modifiable datasets added in this record
     * @deprecated use {@link #getAllDatasets()} method instead
	 */
	@Deprecated
	public ArrayList<Dataset> getDatasets() {
		return lmDataset.getList();
	}

	/**
	 * Adds given <em>dataset</em> into the record.
	 * 
	 * @param dataset the dataset to be added in this record
	 * @deprecated use {@link #addDataset(Dataset)} method instead
	 */
	@Deprecated
	public void setDataset(Dataset dataset) {
		this.addDataset(dataset);
	}

	/**
	 * Sets the given array list of datasets as datasets of this record.
     * Any previous datasets added to this record will be removed and replaced by given array list of datasets.
	 * 
	 * @param datasets the array list of datasets to be set in this record
	 * @deprecated use {@link #addAllDatasets(Collection)} method instead
	 */
	@Deprecated
	public void setDatasets(ArrayList<Dataset> datasets) {
		this.lmDataset.setList(datasets);
	}

	/**
	 * Returns the records added into the record. 
	 * 
	 * @return the records added into the record
     * @deprecated use {@link #getAllRecords()} method instead
	 */
	@Deprecated
	public ArrayList<Record> getRecords() {
		return this.lmRecord.getList();
	}

	/**
	 * Adds given record into record.
	 * 
	 * @param record the record to be added in this record
     * @deprecated use {@link #addRecord(Record)} method instead
	 */
	@Deprecated
	public void setRecord(Record record) {
		this.addRecord(record);
	}

	/**
	 * Sets the given array list of records as records of this record.
     * Any previous records added to this record will be removed and replaced by given array list of records.
	 * 
	 * @param records the array list of records to be set in the record
     * @deprecated use {@link #addAllRecords(Collection)} method instead
	 */
    @Deprecated
	public void setRecords(ArrayList<Record> records) {
        this.lmRecord.setList(records);
	}

	public Param getParam(String name) {
		return getParamByName(name);
	}

	/**
	 * Removes the given param from this record.
	 * 
	 * @param p the param to remove.
     * @return {@code true} if the param was found and removed and {@code false} if not.
	 */
	public boolean removeParam(Param p) {
		return this.lmParam.remove(p);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
        // The counts are list sizes, so entries with duplicate keys are each counted.
        return "Record [index=" + index + ", order=" + order + ", id=" + id + ", params count=" + lmParam.size() + ", datasets count=" + lmDataset.size() + ", records count="
                + lmRecord.size() + "]";
	}

	/**
	 * Compares the given record with current record based on order.
     * @return
     *      <code>(order - o.order)</code> where
     *      <code>order</code> is this current records order and
     *      <code>o.order</code> is the order of the provided record to compare
	 */
	@Override
    @Deprecated
	public int compareTo(Record o) {
		// The plain subtraction can overflow for order values far apart, for example
		// Integer.MIN_VALUE minus 1.
		return (order - o.order);
	}

	Record getCopy() {

		final Record clonedRecord = new Record();
		// Index and order are not copied. The copy starts at minus one and zero.
		clonedRecord.setId(this.getId());
		this.copyTo(clonedRecord);
		return clonedRecord;
	}
}
