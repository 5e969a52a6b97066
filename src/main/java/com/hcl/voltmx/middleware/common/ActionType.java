package com.hcl.voltmx.middleware.common;

/**
 * Defines what type of metaData actions can be performed
 */
public enum ActionType {

    create, update, delete, partialupdate;

    /**
     * Given the action name finds the corresponding ActionType, ignoring case
     *
     * @param action the string representation of the action
     * @return  ActionType, or null if no action matches
     */
    public static ActionType getActionType(String action) {
        // Matches the constant names case-insensitively, so "PartialUpdate" gives partialupdate; a
        // null or unknown action falls through to null.
        for (ActionType definedAction : ActionType.values())
            if (definedAction.name().equalsIgnoreCase(action))
                return definedAction;
        return null;
    }
}
