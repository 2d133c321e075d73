/*
 * Shows a list of prize-winning works fetched from the address in the intent's "href" extra.
 * initUI binds the list view and stores that address. initData then runs loadData, which checks
 * the network, reads the current user from the local database and requests the list. The response
 * callback fills the list view through a WinPrizeAdapter.
 */
package com.galvovex.poetry.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.WinPrizeAdapter;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.WinPrizeResponse;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.NetUtil;

import java.sql.SQLException;

/**
 * 获奖作品列表
 *
 */
public class WinPrizeActivity extends BaseActivity
{

    private ListView mListview = null;

    private WinPrizeAdapter mAdapter = null;
    
    /**
     * Holds the "href" extra, read in initUI and passed as the request address in loadData.
     */
    private String url = null;
    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
    {

        // Item taps are accepted but do nothing.
        @Override
        public void onItemClick( AdapterView<?> parent, View view, int position,
                long id )
        {
        	
        }

    };

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

    }

    
    @Override
    protected void initUI()
    {
        super.initUI();

        setContentView( R.layout.activity_winprize_month );
        url = getIntent().getStringExtra("href");
        mListview = (ListView) findViewById( R.id.listview_competingplatforms );
        mListview.setOnItemClickListener( onItemClickListener );

    }

    @Override
    protected void initData()
    {
        super.initData();
        loadData();
    }

    private void loadData()
    {
        int nettype = NetUtil.checkNetWork();
        // A result of 999 from checkNetWork shows the no-connection toast and skips the request
        // entirely.
        if ( nettype == 999 )
        {
            Toast.makeText( this, "当前没有网络连接", Toast.LENGTH_SHORT ).show();
            return;
        }

        MatchPlatFormAPI api = new MatchPlatFormAPI();
        UserSqlManager manager = new UserSqlManager( this );
        User user = null;
        // A database error is only printed, leaving user and therefore userId null.
        try
        {
            user = manager.getCurrentUser();
            manager.getDefaultUser();
        }
        catch ( SQLException e )
        {
            e.printStackTrace();
        }

        String userId = null;
        if ( user != null )
        {
            userId = user.getUserid();
        }
        // Sent as the version argument of the request.
        String version_info = "1";
        api.loadWinPrizeDataListNew( this, url,version_info,
                new RequestListener<WinPrizeResponse>()
                {

                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onFinish( AsyncResult<WinPrizeResponse> result )
                    {
                        WinPrizeResponse response = result.getObj();

                        // A null response or list leaves the list view as it was; otherwise a new
                        // adapter replaces any earlier one.
                        if ( response != null && response.getList() != null )
                        {
                            mAdapter = new WinPrizeAdapter( WinPrizeActivity.this, response.getList() );
                            mListview.setAdapter( mAdapter );
                        }

                    }

                } );

    }
}
