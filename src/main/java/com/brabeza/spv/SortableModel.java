package com.brabeza.spv;

/** Maps a shown column to its model column; ResultsTable does so as a JTable. */
interface SortableModel {
    int convertColumnIndexToModel(int viewColumn);
}
