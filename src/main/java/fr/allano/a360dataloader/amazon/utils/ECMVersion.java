/*
 * Parses a dotted version string such as 2.10 and orders versions by first number, then second, so
 * 2.10 sorts after 2.9 (10 - 9 = 1). Input needs at least two numeric parts.
 */
package fr.allano.a360dataloader.amazon.utils;

import java.util.regex.Pattern;

/**
 * Class qui compare les versions des ECM
 *
 */
public class ECMVersion implements Comparable {
    public int version;
    public int major;
    public int minor;

    public ECMVersion(String version) {
        // Pattern.quote is needed because split takes a regex, where an unescaped dot matches
        // every character.
        String[] split = version.split(Pattern.quote("."));
        this.version = Integer.parseInt(split[0]);
        this.major = Integer.parseInt(split[1]);
    }

    @Override
    public int compareTo(Object toCompare) {
        ECMVersion other = (ECMVersion) toCompare;
        if (this.version == other.version) {
            return this.major - other.major;
        } else {
            return this.version - other.version;
        }
    }
}
