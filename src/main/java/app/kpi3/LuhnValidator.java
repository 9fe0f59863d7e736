/*
 * Luhn checksum matcher: accepts a non-empty string of decimal digits whose weighted sum, taken
 * from the right, is a multiple of 10.
 */
package app.kpi3;

public final class LuhnValidator extends StringMatcher
{

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean matches( String p_string )
   {

      final String reverse = new StringBuffer( p_string ).reverse().toString();

      int sum = 0;
      boolean even = false;
      final int length = reverse.length();

      for ( int i = 0; i < length; i++ )
      {

         int digit = Character.digit( reverse.charAt( i ), 10 );
         if ( digit < 0 )
         {
            return false;
         }

         if ( even )
         {
            digit *= 2;
            if ( digit > 9 )
            {
               digit -= 9;
            }
         }

         even = !even;
         sum += digit;

      }

      // For "18", the reversed 8 counts once and the 1 doubles to 2, so the sum is 10 and it
      // matches. An empty string never matches.
      return length > 0 && sum % 10 == 0;

   }

}
