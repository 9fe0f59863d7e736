package common;

import com.v3d.equalcore.internal.database.dao.DaoFactory;

public class DaoProvider {

    private DaoFactory mDaoFactory;

    public DaoProvider() {
    }

    public DaoFactory getDaoFactory() {
        return mDaoFactory;
    }

}
