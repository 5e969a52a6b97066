package com.hcl.voltmx.middleware.dataobject;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Abstract class which provides functionality for {@link Result} and {@link Record} classes.
 */
public abstract class AbstractRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The three lists each keep insertion order and also index their entries by name or id, so
     * lookups and removals by key go through the map first.
     */
    final protected ListMap<Param> lmParam;
    final protected ListMap<Dataset> lmDataset;
    final protected ListMap<Record> lmRecord;

    public AbstractRecord() {
        // Params are keyed by name, datasets and records by id. A later entry with the same key
        // replaces the earlier one in the map, but the list keeps both.
        lmParam = new ListMap<>(new ParamKeyGenerator());
        lmDataset = new ListMap<>(new DatasetKeyGenerator());
        lmRecord = new ListMap<>(new RecordKeyGenerator());
    }

    /**
     * Returns an unmodifiable {@link java.util.List} of all params added to this {@link AbstractRecord} object.
     *
     * @return an unmodifiable {@link java.util.List} of all params
     */
    public List<Param> getAllParams() {
        // This is a read-only view of the live list, not a copy. Later adds and removes on this
        // object show through it.
        return Collections.unmodifiableList(lmParam.getList());
    }

    /**
     * Returns an unmodifiable {@link java.util.List} of all datasets added to this {@link AbstractRecord} object.
     *
     * @return an unmodifiable {@link java.util.List} of all datasets
     */
    public List<Dataset> getAllDatasets() {
        return Collections.unmodifiableList(lmDataset.getList());
    }

    /**
     * Returns an unmodifiable {@link java.util.List} of all records added to this {@link AbstractRecord} object.
     *
     * @return an unmodifiable {@link java.util.List} of all records.
     */
    public List<Record> getAllRecords() {
        return Collections.unmodifiableList(lmRecord.getList());
    }

    /**
     * Returns whether param exists in this {@link AbstractRecord} object or not.
     *
     * @param paramName the name of param to be checked
     * @return {@true} param exists, {@false} param does not exists
     */
    public boolean hasParamByName(final String paramName) {
        // This is true only when a param with that name exists. Lookup is by exact, case-sensitive
        // name.
        return getParamByName(paramName) != null;
    }

    /**
     * Returns a {@link Param} in this {@link AbstractRecord} object with given name or {@code null} if param does not exists.
     *
     * @param paramName the name of param
     * @return a param in this {@link AbstractRecord} object with given name
     */
    public Param getParamByName(final String paramName) {
        // When the map holds no entry for this name, the list is scanned and the first match is
        // cached. After a duplicate name is removed, a later lookup can find the remaining one.
        return lmParam.getByKey(paramName);
    }

    /**
     * Returns a param value for a given param name in this {@link AbstractRecord} object or {@code null} if param does not exists.
     *
     * @param paramName the name of param
     * @return a value for a given param name
     */
    public String getParamValueByName(final String paramName) {
        final Param param = getParamByName(paramName);
        // A param that exists but holds a null value also gives null here, so the result alone
        // cannot tell a missing param from a null-valued one.
        return param == null ? null : param.getValue();
    }

    /**
     * Returns a {@link Dataset} added to this {@link AbstractRecord} with given id or {@code null} if dataset with given id does not exists
     *
     * @param id the id of dataset
     * @return a {@link Dataset} added to this {@link AbstractRecord} with given id
     */
    public Dataset getDatasetById(final String id) {
        return lmDataset.getByKey(id);
    }

    /**
     * Returns a {@link Record} added to this {@link AbstractRecord} with given id or {@code null} if record with given id does not exists
     *
     * @param id the id of record
     * @return a {@link Record} added to this {@link AbstractRecord} with given id
     */
    public Record getRecordById(final String id) {
        return lmRecord.getByKey(id);
    }

    /**
     * Returns a set of name of all {@link Param} added to this {@link AbstractRecord} object.
     *
     * @return a set of name of all {@link Param}
     */
    public Set<String> getNameOfAllParams() {
        // This is the map's live key set, not a copy. It reflects adds and removes made after the
        // call.
        return lmParam.getAllKeys();
    }

    /**
     * Returns a set of id of all {@link Record} added to this {@link AbstractRecord} object.
     *
     * @return a set of id of all {@link Record}
     */
    public Set<String> getIdOfAllRecords() {
        return lmRecord.getAllKeys();
    }

    /**
     * Returns a set of id of all {@link Dataset} added to this {@link AbstractRecord} object.
     *
     * @return a set of id of all {@link Dataset}
     */
    public Set<String> getIdOfAllDatasets() {
        return lmDataset.getAllKeys();
    }

    /**
     * Adds given {@link Param} to this {@link AbstractRecord}.
     *
     * @param param {@link Param} to be added to this {@link AbstractRecord}
     */
    public void addParam(final Param param) {
        lmParam.add(param);
    }

    /**
     * Adds new {@link Param} in this {@link AbstractRecord} with given name and value.
     *
     * @param name  the name of param
     * @param value the value of param
     */
    public void addParam(final String name, final String value) {
        // The type defaults to the empty string, not to "string".
        addParam(name, value, "");
    }

    /**
     * Adds new {@link Param} in this {@link AbstractRecord} with given name, value and type.
     *
     * @param name  the name of param
     * @param value the value of param
     * @param type  the type of param
     */
    public void addParam(final String name, final String value, final String type) {
        addParam(new Param(name, value, type));
    }

    /**
     * Adds new {@link Param} in this {@link AbstractRecord} with given name and given value and will set type as int.
     *
     * @param name  the name of param
     * @param value the value of param
     */
    public void addIntParam(final String name, final int value) {
        // Example: 42 is stored as the string "42" with type "int".
        addIntParam(name, String.valueOf(value));
    }

    /**
     * Adds new {@link Param} in this {@link AbstractRecord} with given name and given value and will set type as int.
     *
     * @param name  the name of param
     * @param value the value of param
     */
    public void addIntParam(final String name, final String value) {
        addParam(name, value, Param.INT_CONST);
    }

    /**
     * Adds new {@link Param} in this {@link AbstractRecord} with given name and given value and will set type as string.
     *
     * @param name  the name of param
     * @param value the value of param
     */
    public void addStringParam(final String name, final String value) {
        addParam(name, value, Param.STRING_CONST);
    }

    /**
     * Adds given {@link Dataset} to this {@link AbstractRecord}.
     *
     * @param dataset the {@link Dataset} to be added
     */
    public void addDataset(final Dataset dataset) {
        lmDataset.add(dataset);
    }

    /**
     * Adds given {@link Record} to this {@link AbstractRecord}.
     *
     * @param record the {@link Record} to be added
     */
    public void addRecord(final Record record) {
        lmRecord.add(record);
    }

    /**
     * Adds all {@link Param} added in @{code params} to this {@link AbstractRecord}.
     *
     * @param params the collection of {@link Param} to be added
     * @throws NullPointerException – if param or any of the params are null
     */
    public void addAllParams(final Collection<Param> params) {
        // A null collection or a null element throws from Validate. Elements before the failing
        // one stay added.
        lmParam.addAll(params);
    }

    /**
     * Adds all {@link Dataset} added in @{code Datasets} to this {@link AbstractRecord}.
     *
     * @param datasets the collection of {@link Dataset} to be added
     * @throws NullPointerException – if dataset or any of the datasets are null
     */
    public void addAllDatasets(final Collection<Dataset> datasets) {
        lmDataset.addAll(datasets);
    }

    /**
     * Adds all {@link Record} added in @{code Recordss} to this {@link AbstractRecord}.
     *
     * @param records the collection of {@link Record} to be added
     * @throws NullPointerException – if record or any of the records are null
     */
    public void addAllRecords(final Collection<Record> records) {
        lmRecord.addAll(records);
    }

    /**
     * Removes all added params from this {@link AbstractRecord}.
     */
    public void clearParams() {
        lmParam.clear();
    }

    /**
     * Removes all added datasets from this {@link AbstractRecord}.
     */
    public void clearDatasets() {
        lmDataset.clear();
    }

    /**
     * Removes all added records from this {@link AbstractRecord}.
     */
    public void clearRecords() {
        lmRecord.clear();
    }

    /**
     * Removes {@link Param} with given name from this {@link AbstractRecord}.
     *
     * @param paramName the name of param to be removed
     * @return {@code true} if a param with a given name was found and removed and {@code false} if not.
     */
    public boolean removeParamByName(final String paramName) {
        return lmParam.removeByKey(paramName);
    }

    /**
     * Removes {@link Dataset} with given id from this {@link AbstractRecord}.
     *
     * @param id the id of dataset to be removed
     * @return {@code true} if a dataset with a given id was found and removed and {@code false} if not.
     */
    public boolean removeDatasetById(final String id) {
        return lmDataset.removeByKey(id);
    }

    /**
     * Removes {@link Record} with given id from this {@link AbstractRecord}.
     *
     * @param id the id of record to be removed
     * @return {@code true} if a record with a given id was found and removed and {@code false} if not.
     */
    public boolean removeRecordById(final String id) {
        return lmRecord.removeByKey(id);
    }

    /**
     * Makes duplication of all added members and their children in param and adds them in {@code copyToRecord}
     *
     * @param copyToRecord the {@link AbstractRecord} in which members of this {@link AbstractRecord} has to be copied in.
     */
    protected void copyTo(AbstractRecord copyToRecord) {

        // Entries are copied in list order, so duplicates keep their relative order in the target.
        // Each child is copied through getCopy, so the two trees share no Param, Dataset or Record
        // objects.
        for (final Param param : lmParam.getList()) {
            copyToRecord.addParam(param.getCopy());
        }

        // Datasets copy their records deeply as well.
        for (final Dataset dataset : lmDataset.getList()) {
            copyToRecord.addDataset(dataset.getCopy());
        }

        // Record copies recurse through copyTo, so nested records are copied to any depth.
        for (final Record record : lmRecord.getList()) {
            copyToRecord.addRecord(record.getCopy());
        }
    }
}
