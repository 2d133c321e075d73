/*
 * Raw API result holding one uid string, which is null until setUid is called.
 */
package com.galvovex.poetry.api.entity;

public class UidResultInfo extends com.galvovex.poetry.api.entity.BaseApiInfo
{

    String uid;
    
    public String getUid()
    {
        return uid;
    }

    
    public void setUid(String uid)
    {
        this.uid = uid;
    }
}
