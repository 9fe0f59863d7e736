package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * A section whose rows don't change with a state: a header layout and an item layout.
 */
public abstract class StatelessSection extends Section {

    public StatelessSection(int headerResourceId, int itemResourceId) {
        super(headerResourceId, itemResourceId);
    }
}
