/*
 * Static factories that build the action objects used to navigate from the masa list to its filter
 * dialogs. Each factory only passes its arguments to the matching action's constructor and checks
 * nothing.
 */
package com.dralerex.wellemex.ui.masa.list;

import android.net.Uri;

import app.masa.list.ToFilterCategoryDialogFragmentAction;
import app.masa.list.ToFilterCityDialogFragmentAction;
import app.masa.list.ToFilterDialogFragmentAction;
import app.masa.list.ToFilterTagDialogFragmentAction;

/**
 * The navigation actions that leave the masa list: one per filter dialog, each carrying the list's
 * current link so the dialog can build the filtered one.
 */
public final class MasaListFragmentDirections {
    /**
     * The constructor is private, so the class is only a holder of static methods and is never
     * instantiated.
     */
    private MasaListFragmentDirections() {
    }

    /**
     * Argument order differs between factories: here the link comes first, while in the city, tag
     * and general filter factories it comes last.
     */
    public static ToFilterCategoryDialogFragmentAction actionMasaListFragmentToFilterCategoryDialogFragment(Uri uri, CategoryModel[] categories) {
        return new ToFilterCategoryDialogFragmentAction(uri, categories);
    }

    public static ToFilterCityDialogFragmentAction actionMasaListFragmentToFilterCityDialogFragment(CityFilterModel cityFilterModel, Uri uri) {
        return new ToFilterCityDialogFragmentAction(cityFilterModel, uri);
    }

    public static ToFilterTagDialogFragmentAction actionMasaListFragmentToFilterTagDialogFragment(TagFilterModel tagFilterModel, Uri uri) {
        return new ToFilterTagDialogFragmentAction(tagFilterModel, uri);
    }

    /**
     * This factory takes the base filter model rather than a specific one, and the link parameter
     * is named linkUri rather than uri.
     */
    public static ToFilterDialogFragmentAction actionMasaListFragmentToFilterFragment(BaseFilterModel filterModel, Uri linkUri) {
        return new ToFilterDialogFragmentAction(filterModel, linkUri);
    }
}
