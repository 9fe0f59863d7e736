package fr.allano.a360dataloader.utils;

/**
 * The text helpers of StringUtils, under the name some callers use.
 */
public class StringTools extends StringUtils {
}
