/*
 * A single shared NavigationDirection whose getters return constants: a tag string, the fragment
 * class to show, a title id taken from StringIds.string16, and null arguments.
 */
package app.propositions;

import app.ids.StringIds;
import navigation.NavigationDirection;

import android.os.Bundle;

import com.zalbetia.mxo.internal.designtime.propositions.propositionslist.ui.PropositionListScopeFragment;

public final class PropositionListDirection extends NavigationDirection {

    private static final String tag = "PropositionListDirection";
    private static final Class fragmentClass = PropositionListScopeFragment.class;
    /**
     * The value is copied from StringIds.string16 once, when this class is initialized, so a later
     * reassignment of that field is not seen here.
     */
    private static final int titleRes = StringIds.string16;
    private static final Bundle arguments = null;

    public static final PropositionListDirection instance = new PropositionListDirection();

    /**
     * The constructor is private, so instance is the only object.
     */
    private PropositionListDirection() {
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public Class getFragmentClass() {
        return fragmentClass;
    }

    @Override
    public Integer getTitleRes() {
        return titleRes;
    }

    @Override
    public Bundle getArguments() {
        return arguments;
    }
}
