package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.steps.Ftptest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Ftptesturl;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * "ftptesturl" may hold one K6.l_2 or a K6.f_2 of them, and both forms end up as a list.
 */
public class FtpTestDeserializer implements K6.h_2<Ftptest> {
    @Override
    public Ftptest a(K6.i_2 jsonElement, Type type, K6.g_2 jsonDeserializationContext) {

        Ftptest ftptest = new Ftptest();
        ArrayList<Ftptesturl> ftptesturls = new ArrayList<>();

        //Json Object tree
        final K6.l_2 jobject = (K6.l_2) jsonElement;

        //the json ftptesturl element
        K6.i_2 ftpTestUrl = jobject.n("ftptesturl");

        //the useractivity element might not exist
        boolean userActivity = false;
        // Without a "useractivity" key the flag is false.
        if (jobject.o("useractivity")){
            userActivity = jobject.n("useractivity").a();
        }

        // Any element that is not a K6.l_2 is cast to K6.f_2, so a value of a third kind makes the
        // cast throw.
        if (ftpTestUrl instanceof K6.l_2) {
            //parse and add to the ftp test url array
            final K6.l_2 ftpTestUrlObject = (K6.l_2) ftpTestUrl;
            Ftptesturl ftptesturl = jsonDeserializationContext.a(ftpTestUrlObject, Ftptesturl.class);
            ftptesturls.add(ftptesturl);

        } else {
            //parse and add to the ftp test url array
            final K6.f_2 ftpTestUrlArray= (K6.f_2) ftpTestUrl;
            for (int i = 0; i < ftpTestUrlArray.size(); i++) {
                Ftptesturl ftptesturl = jsonDeserializationContext.a(ftpTestUrlArray.m(i), Ftptesturl.class);
                ftptesturls.add(ftptesturl);
            }
        }

        //set ftptest parameters
        ftptest.setFtptesturl(ftptesturls);
        ftptest.setUseractivity(userActivity);

        return ftptest;
    }
}
