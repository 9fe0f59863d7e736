/*
 * Turns a DisplayScreen's elements into a flat list of AuthToken rows for display, and builds
 * filtered copies of a screen. toItems emits one row for each header. For a group it emits an
 * optional group row followed by one row for each entry. filterByState keeps the elements and the
 * entries whose state matches.
 */
package ui.list

import model.display.AppInstallStateMapper
import model.display.DisplayScreen
import model.display.Entity
import model.display.InformationElement
import model.display.SessionValidator

/**
 * Rows keep element order, with a group's row before its entries; a group with a hidden header and
 * three entries adds three rows, and a visible header makes it four.
 */
fun DisplayScreen.toItems(): List<AuthToken> {
    val result = mutableListOf<AuthToken>()
    for (entry in items) {
        val entries = when (entry) {

            is InformationElement.Header -> listOf(
                AuthToken.Header(entry)
            )

            is InformationElement.Group -> {
                // A hidden header removes only the group row, and the group's entries are still
                // listed.
                val headerRow = if (entry.header.isHidden) {
                    emptyList()
                } else {
                    listOf(
                        AuthToken.Group(entry)
                    )
                }

                // Text maps to Switch, Link to DatedRequest, Button to DialRequest and Note to
                // Note; this when is exhaustive, so a new entry type must be mapped here.
                val entryRows = entry.entries.map { entry ->
                    when (entry) {

                        is AppInstallStateMapper.Text -> AuthToken.Switch(
                            entry
                        )

                        is AppInstallStateMapper.Link -> AuthToken.DatedRequest(
                            entry
                        )

                        is AppInstallStateMapper.Button -> AuthToken.DialRequest(
                            entry
                        )

                        is AppInstallStateMapper.Note -> AuthToken.Note(
                            entry
                        )
                    }
                }

                headerRow + entryRows
            }
        }
        result += entries
    }
    return result
}

// Keeps only the elements, and the entries inside them, whose state matches the given state.
fun DisplayScreen.filterByState(state: Entity.State): DisplayScreen {
    // Elements are filtered first, so entries inside an element that fails the match are never
    // checked; the matching rule itself is in SessionValidator.matches.
    val filteredValues = items
        .filter { element -> SessionValidator.matches(element.state, state) }
        .map { element ->
            element.filterEntries { entry -> SessionValidator.matches(entry.state, state) }
        }
    // copy keeps all other fields of the screen unchanged.
    return copy(items = filteredValues)
}
