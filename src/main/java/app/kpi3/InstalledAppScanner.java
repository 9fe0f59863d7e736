/*
 * Lists the applications the PackageManager reports as installed, keeps those that every given
 * filter accepts, and maps each kept one to the object returned by PackageInfoResolver.getAppInfo.
 */
package app.kpi3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppScanner
{
   private final Context context;

   private final PackageInfoResolver appInfoMapper;

   private InstalledAppScanner(Context context, PackageInfoResolver appInfoMapper)
   {
      this.context = context;
      this.appInfoMapper = appInfoMapper;
   }

   private ArrayList filterApps(List<ApplicationInfo> info, PackageFilter... filters)
   {
      ArrayList list = new ArrayList();

      for (ApplicationInfo app : info)
      {
         if (matchesAll(app, filters))
            list.add(appInfoMapper.getAppInfo(app));
      }

      return list;
   }

   /**
    * With no filters every app matches. Otherwise the first filter that rejects the app ends the
    * check.
    */
   private boolean matchesAll(ApplicationInfo app, PackageFilter... filters)
   {
      if (filters.length > 0)
      {
         for (PackageFilter filter : filters)
         {
            if (!filter.accepts(context, app))
               return false;
         }
      }

      return true;
   }

   public ArrayList listInstalledApps(PackageFilter... filters)
   {
      PackageManager manager = context.getPackageManager();
      // Flags 0 asks for the basic ApplicationInfo of each installed app.
      List<ApplicationInfo> apps = manager.getInstalledApplications(0);

      return filterApps(apps, filters);
   }

   /**
    * The public constructor builds its own resolver from the same context.
    */
   public InstalledAppScanner(Context context)
   {
      this(context, new PackageInfoResolver(context));
   }

}
