// Stand-in for Firebase ML Vision text recognition, which no registry serves (README, Stand-ins).
package com.google.firebase.ml.vision.text;

import android.graphics.Rect;

import java.util.List;

/**
 * The text found in an image, block by block in reading order.
 */
public class FirebaseVisionText {

    private final List<TextBlock> textBlocks;

    FirebaseVisionText(List<TextBlock> textBlocks) {
        this.textBlocks = textBlocks;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (TextBlock block : textBlocks) {
            text.append(text.length() == 0 ? "" : "\n").append(block.getText());
        }
        return text.toString();
    }

    public static class TextBlock {
        private final String text;
        private final Rect boundingBox;

        TextBlock(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            return text;
        }

        /** Where the block stands in the image. */
        public Rect getBoundingBox() {
            return boundingBox;
        }
    }
}
