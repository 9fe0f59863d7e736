/*
 * Wraps an arbitrary CacheData value as display content kept under a single "custom" key. It reads
 * the value out of a JSON object and wraps it back the same way.
 */
package displaycontent;

import display.DisplayContent;

import app.fieldmap.CacheData;
import app.fieldmap.JsonException;
import app.fieldmap.JsonMap;

public class CustomDisplayContent implements DisplayContent {

    private final CacheData content;

    public CustomDisplayContent(CacheData content) {
        this.content = content;
    }

    public static CustomDisplayContent parse(CacheData data) throws JsonException {
        // Anything other than a JSON object, such as an array or a string, is rejected before the
        // map lookup.
        if (!data.isObject()) {
            throw new JsonException("Invalid custom display content: " + data);
        }
        JsonMap map = data.asMap();
        return new CustomDisplayContent(map.get("custom"));
    }

    @Override
    public CacheData getContent() {
        // Rebuilds the one-key object, so the output has the shape that parse expects.
        return JsonMap.builder()
            .put("custom", content)
            .build()
            .build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CustomDisplayContent that = (CustomDisplayContent) o;
        return content.equals(that.content);
    }

    @Override
    public int hashCode() {
        return content.hashCode();
    }
}
