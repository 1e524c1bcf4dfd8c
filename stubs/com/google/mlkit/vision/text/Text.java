/*
 * Stand-in for ML Kit's com.google.mlkit.vision.text.Text (device only): the text tesseract read,
 * as blocks (paragraphs, which tesseract separates by blank lines), lines and elements (words).
 */
package com.google.mlkit.vision.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits tesseract's output into blocks at blank lines, into lines at newlines and into elements
 * at whitespace. It carries no bounding boxes or corner points, as ML Kit's Text does.
 */
public class Text {

    private final List<TextBlock> textBlocks = new ArrayList<>();
    private final String text;

    Text(String read) {
        List<String> blocks = new ArrayList<>();
        for (String block : read.trim().split("\\n\\s*\\n")) {
            if (block.isBlank()) continue;
            textBlocks.add(new TextBlock(block.trim()));
            blocks.add(block.trim());
        }
        text = String.join("\n", blocks);
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class TextBlock {

        private final List<Line> lines = new ArrayList<>();

        TextBlock(String block) {
            for (String line : block.split("\\n")) {
                if (!line.isBlank()) lines.add(new Line(line.trim()));
            }
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line {

        private final List<Element> elements = new ArrayList<>();

        Line(String line) {
            for (String word : line.split("\\s+")) elements.add(new Element(word));
        }

        public List<Element> getElements() {
            return elements;
        }
    }

    public static class Element {

        private final String text;

        Element(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
