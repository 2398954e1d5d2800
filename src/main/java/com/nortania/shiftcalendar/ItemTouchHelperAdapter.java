package com.nortania.shiftcalendar;

/**
 *
 * Adapter for a RecyclerView with Drag and swipe capability.
 *
 */
public interface ItemTouchHelperAdapter {
    /**
     * <p>Extension to notify the Adapter that an item has moved.</p>
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition   Then resolved position of the moved item.
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * <p>Extension to notify the Adapter that an item has been dismissed.</p>
     *
     * @param position The position of the item dismissed.
     */
    void onItemDismiss(int position);

    void onItemChangeFinished();

}
