package com.hcl.voltmx.middleware.dataobject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Unlike AbstractRecord, this holds records in a plain list with no key map. Duplicate or empty
 * record ids are never looked up by id here.
 */
public class Dataset implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	@Deprecated
	public int index = -1;
	private ArrayList<Record> records = new ArrayList<Record>();

	public Dataset() {
		this("");
	}

	public Dataset(String id) {
		this.id = id;
	}

	/**
	 * Returns the id of the dataset
	 * 
	 * @return the id of the dataset
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the <em>id</em> of the dataset
	 * 
	 * @param id the id of the dataset
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the index of the dataset.
	 * 
	 * @return the index of the dataset
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Sets the index of the dataset.
	 * 
	 * @param index the index of the dataset
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Returns a modifiable array list of all records added to this dataset.
	 * <br/>This list of records can be modified by using method calls directly on this returned array list.
	 * 
	 * @return the array list of all records added into dataset
	 */
	@Deprecated
	public ArrayList<Record> getRecords() {
		// This returns the internal list itself, so callers can mutate the dataset directly.
		return records;
	}

	/**
	 * Returns an unmodifiable {@link List} of all records added into dataset.
	 *
	 * @return an unmodifiable list of all records added into dataset
	 */
	public List<Record> getAllRecords() {
		return Collections.unmodifiableList(records);
	}

	/**
	 * Sets the given array list as records of this dataset.
	 * Any previous records added to this dataset will be removed and replaced by given array of records.
	 *
	 * @param records the array list of records to be set into this dataset
	 */
	@Deprecated
	public void setRecords(ArrayList<Record> records) {
		Validate.notNull(records, "records cannot be null");
		// The given list is kept as-is, not copied, so later changes by the caller show up in this
		// dataset.
		this.records = records;
	}

	/**
	 * Adds given <em>record</em> into the dataset.
	 * 
	 * @param record the record to be added into dataset
	 */
	@Deprecated
	public void setRecord(Record record) {
		addRecord(record);
	}

	/**
	 * Adds given record into the dataset.
	 *
	 * @param record the record to be added into dataset
	 */
	public void addRecord(Record record) {
		// Null records are accepted here, unlike in ListMap.add.
		records.add(record);
	}

	/**
	 * Adds the given collection of records in this dataset.
	 *
	 * @param recordsToAdd records which has to be added into dataset
	 * @throws NullPointerException – if records or any of the records are null
	 */
	public void addAllRecords(Collection<Record> recordsToAdd) {
		records.addAll(recordsToAdd);
	}

	/**
	 * Returns a record in the dataset given by index.
	 *
	 * @param indexToGet the index of the record to return
	 * @return a record in the dataset at given index, returns null if invalid index was given
	 */
	public Record getRecord(int indexToGet) {
		// An index out of range, including a negative one, gives null instead of throwing.
		return indexToGet >= 0 && indexToGet < records.size() ? records.get(indexToGet) : null;
	}

	/**
	 * Returns the record based on given order of the record.
	 * 
	 * @param order the order of the record
	 * @return the record based on given order of the record
	 */
	@Deprecated
	public Record getRecordOrder(int order) {
		// This returns the first record whose order matches, or null if none does.
		for (Record r : records) {
			if (order == r.getOrder()) {
				return r;
			}
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "Dataset [id=" + id + ", index=" + index + ", records count=" + records.size() + "]";
	}

	/**
	 * Makes duplication of all added records and their children in param.
	 *
	 * @return the copy of this {@link Dataset}
	 */
	Dataset getCopy() {

		// The index field is not copied, so the copy starts at minus one.
		final Dataset clonedDataset = new Dataset(id);

		for (final Record record : records) {
			clonedDataset.addRecord(record.getCopy());
		}
		return clonedDataset;
	}
}
