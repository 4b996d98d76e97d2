/*
 * Turns command text with $-expressions into a prepared statement, and lists those expressions.
 * Both methods scan alike. "$$" is a literal dollar, "${...}" runs to the next closing brace, and
 * "$" followed by a name of letters, digits or underscores, with at most one ".part", ends at the
 * first other character. Each expression except "$$" becomes one '?' or one variable, so the k-th
 * variable belongs to the k-th placeholder. A lone trailing "$" or an unclosed brace prints an
 * error and gives null.
 */
package com.dravaza.misc;

import java.util.Vector;

public class QueryParser 
{
    /**
     * Example: "id=$row.id and s='$$'" becomes "id=? and s='$'".
     */
    public static String getPreparedStmt(String command)
    {
        StringBuffer result = new StringBuffer(command.length());
        char[] chs = command.toCharArray();
        int length= chs.length;

        for(int i=0;i<length;i++)
        {
            if(chs[i] != '$')
            {
                result.append(chs[i]);
                continue;
            }
        
            i++;
            if(i>=chs.length)
            {
                System.out.println("[Error] invalid text expression, end of a single $.");
                return null;
            }

            if(chs[i]=='$')
            {
                result.append('$');
            }
            else if(chs[i]=='{')
            {
               i++;
               while(i<chs.length&&chs[i]!='}')
                   i++; 

               if(i>=chs.length)
               {
                   System.out.println("[Error] invalid text expression, miss. ");     
                   return null;
               }
    
               result.append('?');
            }
            else
            {
                while(i<chs.length&&(Character.isLetterOrDigit(chs[i])||chs[i]=='_'))
                    i++;

                if(i<chs.length&&chs[i]=='.')
                {

                    i++;

                    while(i<chs.length&&(Character.isLetterOrDigit(chs[i])||chs[i]=='_'))
                        i++;
                }

                result.append('?');
                // Steps back so the loop's increment lands on the character that ended the name
                // instead of skipping it.
                i--;
            }
           
        }
        return result.toString();
   }

   /**
    * Keeps duplicates in order. "${a b}" is returned as "$a b" without braces, and "$row.id" is
    * returned as written, dollar included.
    */
   public static Vector getVariables(String command)
   {
       Vector v = new Vector();
       char[] chs = command.toCharArray();
       int begin=0;
       int length=chs.length;
       for(int i=0;i<length;i++)
       {
           if(chs[i] != '$')
           {
               continue;
           }
        
           i++;
           if(i>=length)
           {
                System.out.println("[Error] invalid text expression, end of a single $.");
                return null;
           }

           if(chs[i]=='$')
           {
                continue;
           }
           else if(chs[i]=='{')
           {
               i++;
               begin=i;
               while(i<length)
               {
                   if(chs[i]=='}')
                   {
                       v.add('$'+new String(chs,begin,i-begin));
                       break;
                   }
                   i++; 
               }
   
               if(i<length)
                   continue;

               System.out.println("[Error] invalid text expression, miss. ");     
               return null;
            }
            else
            {
                // Starts one before i so the returned text includes the dollar sign.
                begin= i-1;
                while(i<chs.length&&(Character.isLetterOrDigit(chs[i])||chs[i]=='_'))
                    i++;

                if(i<chs.length&&chs[i]=='.')
                {

                    i++;

                    while(i<chs.length&&(Character.isLetterOrDigit(chs[i])||chs[i]=='_'))
                        i++;
                }

                v.add(new String(chs,begin,i-begin));
                i--;
            }
           
        }
        return v;
    }
}
