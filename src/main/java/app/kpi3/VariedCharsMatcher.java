/*
 * Tests whether a string holds at least two distinct characters by comparing each later character
 * with the first one.
 */
package app.kpi3;

/**
 * Matches strings that contain at least two different characters.
 */
public class VariedCharsMatcher extends StringMatcher
{
    @Override
    public boolean matches(String s)
    {
        // Once a difference is found, reset turns false and later characters are ignored. Example:
        // "aab" returns true at index 2, while "", "a" and "aaa" return false.
        boolean returnValue = false, reset = true;
        char    previousChar = '\0';

        if (s.length() > 0)
        {
            previousChar = s.charAt(0);
        }

        for (int i = 1; i < s.length(); i++)
        {
            if (reset)
            {
                if (previousChar == s.charAt(i))
                {
                    reset = true;
                }
                else
                {
                    returnValue = true;
                    reset = false;
                }
            }
        }
        return returnValue;
    }

}
