/*
 * Copies five string ids from the application's generated R class into constants for this package;
 * each constant holds whatever id R assigns when the application is built.
 */
package com.evvelix.filemanager;

import com.visualisationsystems.procalc.R;

/**
 * String resource ids of the file manager's alerts.
 */
public final class StringRes
{
    public static final int unable_to_create_file = R.string.unable_to_create_file;
    public static final int unable_to_create_file_details = R.string.unable_to_create_file_details;
    public static final int file_or_directory_already_exists = R.string.file_or_directory_already_exists;
    public static final int unable_to_create_folder = R.string.unable_to_create_folder;
    public static final int unable_to_delete_file = R.string.unable_to_delete_file;
}
