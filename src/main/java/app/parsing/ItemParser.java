/*
 * Parses a text list of fetcher settings into FetcherConfiguration objects. Items are separated by
 * ";" and their fields by ",", in the order type, protocol and optional address. Items that cannot
 * be parsed are skipped rather than failing the whole list.
 */
package app.parsing;

import app.gateway.FetcherConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemParser implements Serializable {
    /**
     * Example: "x,y" gives type x and the protocol for "y" with no address; "x" alone, ",y" or an
     * unrecognised protocol returns null. Fields past the third are ignored.
     */
    FetcherConfiguration parseItem(String serialized) {
        // A limit of -1 keeps trailing empty fields, so "x,y," yields three components and its
        // empty third one simply leaves the address unset.
        String[] components = serialized.split(",", -1);
        if(components.length > 0 && !components[0].isEmpty()) {
            FetcherConfiguration.Builder builder = new FetcherConfiguration.Builder();
            builder.setType(components[0]);
            if(components.length > 1 && components[1] != null) {
                FetcherConfiguration.Protocol protocol = FetcherConfiguration.Protocol.fromValue(components[1]);
                if(protocol == null) {
                    return null;
                }

                builder.setProtocol(protocol);
                if(components.length > 2 && !components[2].isEmpty()) {
                    builder.setAddress(components[2]);
                }

                return builder.build();
            }
        }

        return null;
    }

    public List<FetcherConfiguration> parseItems(String serialized) {
        List items = new ArrayList();
        // The default split drops trailing empty strings, and an empty input yields one empty item
        // that parseItem rejects, so the result is an empty list.
        String[] itemStrings = serialized.split(";");

        for(String itemString : itemStrings) {
            FetcherConfiguration item = this.parseItem(itemString);
            if(item != null) {
                items.add(item);
            }
        }

        return items;
    }
}
