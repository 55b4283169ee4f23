/*
 * Builds the greenDAO session for the download records. The constructor clones the shared
 * DownLoadInfoDao config, gives the clone an identity scope of the requested type, wraps it in a
 * DownLoadInfoDao and registers that DAO for DownLoadInfo, so the session's generic insert,
 * update, delete and query calls reach it. clear() empties that scope's cached entities.
 */
package com.pelredor.six.demo.db;

import com.pelredor.six.demo.db.entity.DownLoadInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* 获取Dao类
* 
* @see DBManager
**/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downLoadInfoDaoConfig;

    private final DownLoadInfoDao downLoadInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                    daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set up next private to this session instead of changing
        // the config held in the map.
        downLoadInfoDaoConfig = daoConfigMap.get(DownLoadInfoDao.class).clone();
        downLoadInfoDaoConfig.initIdentityScope(type);

        downLoadInfoDao = new DownLoadInfoDao(downLoadInfoDaoConfig, this);

        registerDao(DownLoadInfo.class, downLoadInfoDao);
    }
    
    public void clear() {
        downLoadInfoDaoConfig.clearIdentityScope();
    }

    public DownLoadInfoDao getDownLoadInfoDao() {
        return downLoadInfoDao;
    }

}
