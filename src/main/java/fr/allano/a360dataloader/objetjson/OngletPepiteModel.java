/*
 * Holds the advantages shown for a tab: a special renewal price string and five categories, namely
 * calls, SMS, internet, international and services. Each category is an icon string with a list of
 * bullet strings, and the five classes share that shape while remaining separate types.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

public class OngletPepiteModel {



    public Avantages avantages;

   public class Avantages{
        public String renewSpecialPrice;
        public Categories categories;
    }

    public class Categories{
        public Appel appels;
        public Sms sms;
        public Internet internet;
        public International international;
        public Services services;
    }

    public class Appel{
        public String icon;
        public List<String> bullets ;

    }
    public class Sms{
        public String icon;
        public List<String> bullets ;

    }
    public class Internet{
        public String icon;
        public List<String> bullets ;

    }
    public class International{
        public String icon;
        public List<String> bullets;
    }
    public class Services{
        public String icon;
        public List<String> bullets ;

    }

}
