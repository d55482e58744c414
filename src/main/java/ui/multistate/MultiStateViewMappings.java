/*
 * Four lookup tables, each indexed by a MultiStateView.ViewState ordinal. Each table holds a case
 * number from 1 upward for the states it lists, and any state it leaves out reads as 0. The tables
 * are filled once in the static initializer, and the order of their case numbers differs from
 * table to table.
 */
package ui.multistate;

import com.kennyc.view.MultiStateView;

public final class MultiStateViewMappings {
    /**
     * The array is sized from values().length, so every ordinal is a valid index even for a state
     * that is never given a case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MultiStateView.ViewState.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        final MultiStateView.ViewState loading = MultiStateView.ViewState.LOADING;
        $EnumSwitchMapping$0[loading.ordinal()] = 1;
        final MultiStateView.ViewState content = MultiStateView.ViewState.CONTENT;
        $EnumSwitchMapping$0[content.ordinal()] = 2;
        final MultiStateView.ViewState empty = MultiStateView.ViewState.EMPTY;
        $EnumSwitchMapping$0[empty.ordinal()] = 3;
        final MultiStateView.ViewState error = MultiStateView.ViewState.ERROR;
        $EnumSwitchMapping$0[error.ordinal()] = 4;

        // The order differs from the first table: LOADING 1, EMPTY 2, ERROR 3, CONTENT 4.
        $EnumSwitchMapping$1 = new int[MultiStateView.ViewState.values().length];
        $EnumSwitchMapping$1[loading.ordinal()] = 1;
        $EnumSwitchMapping$1[empty.ordinal()] = 2;
        $EnumSwitchMapping$1[error.ordinal()] = 3;
        $EnumSwitchMapping$1[content.ordinal()] = 4;

        $EnumSwitchMapping$2 = new int[MultiStateView.ViewState.values().length];
        // Only CONTENT is mapped, so a lookup here gives 1 for CONTENT and 0 for LOADING, EMPTY
        // and ERROR.
        $EnumSwitchMapping$2[content.ordinal()] = 1;

        $EnumSwitchMapping$3 = new int[MultiStateView.ViewState.values().length];
        // Uses the same order as the second table.
        $EnumSwitchMapping$3[loading.ordinal()] = 1;
        $EnumSwitchMapping$3[empty.ordinal()] = 2;
        $EnumSwitchMapping$3[error.ordinal()] = 3;
        $EnumSwitchMapping$3[content.ordinal()] = 4;
    }
}
