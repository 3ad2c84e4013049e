/*
 * Fills three linked spinners (category, sub-category, tea) from JSON fetched over HTTP, and
 * records the user's picks in a Dianpu. initViewData starts a background fetch for the first level
 * and attaches selection listeners. Each selection on one level starts a thread that fetches the
 * next level, keyed by the chosen id. Every fetch builds two parallel lists, one of model objects
 * and one of their display names, then hands them to mHandler. The handler swaps the list fields
 * and installs a new ArrayAdapter on the matching spinner. The object must be built on the main
 * thread, because mHandler binds to the constructing thread's looper and touches the views.
 */
package com.example.gjj.pingcha.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.Dianpu;
import com.example.gjj.pingcha.model.ListSmaSpecies;
import com.example.gjj.pingcha.model.ListSpecies;
import com.example.gjj.pingcha.model.ListTea;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

//这个类中写了查询数据库获取Json数据的方法，并让数据绑定了3个spinner下拉列表
public class SpinnerData{
    /**
     * The model lists keep ids and names for lookups when an item is selected, while the list_
     * lists hold only names and back the adapters; within each pair, a spinner position indexes
     * both lists.
     */
    private List<ListSpecies> list1=new ArrayList<>();
    private List<ListSmaSpecies> list2=new ArrayList<>();
    private List<ListTea> list3=new ArrayList<>();
    private List<String> list_1=new ArrayList<>();
    private List<String> list_2=new ArrayList<>();
    private List<String> list_3=new ArrayList<>();
    private List<String> list_4=new ArrayList<>();
    /**
     * Shared by all three spinners; each handler case replaces it, so it only refers to the
     * adapter installed most recently.
     */
    private ArrayAdapter adapter;
    private ListSpecies species;
    private ListSmaSpecies smaSpecies;
    private ListTea listTea;
    private Context context;
    /**
     * Collects the chosen category name, sub-category name, tea name and tea id as the user picks
     * in each spinner; created in initViewData.
     */
    private Dianpu dianpu;
    private List<Dianpu> dianpuList;
    private Spinner spinnerDalei,spinnerXiaolei,spinnerMingcha;

    /**
     * Only stores the references; nothing is loaded until initViewData is called.
     */
    public SpinnerData(Context context,Spinner spinnerDalei,Spinner spinnerXiaolei,Spinner spinnerMingcha){
        this.spinnerDalei=spinnerDalei;
        this.spinnerXiaolei=spinnerXiaolei;
        this.spinnerMingcha=spinnerMingcha;
        this.context=context;

    }


    /**
     * Call once after construction, on the main thread. The first-level fetch runs on a new
     * thread, so the listeners below are attached before its result arrives; any exception thrown
     * by a fetch is only printed, and the spinner keeps its old contents.
     */
    public void initViewData(){
        //获取大类
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getDaleiData();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();



        dianpu=new Dianpu();
        dianpuList=new ArrayList<>();
        // Starts over the still-empty list1; handler case 1 later replaces this with an adapter
        // over the fetched names.
        adapter = new ArrayAdapter(context,R.layout.spinner_checked_text, list1);
        spinnerDalei.setAdapter(adapter);
        spinnerDalei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the names adapter but is looked up in list1, which
                // relies on both lists being filled in the same order. The id is copied into a
                // final local so the new thread can read it.
                final String speciesId=list1.get(position).getSpeciesId();
                dianpu.setTeaSpecies(list1.get(position).getSpeciesName());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getXiaoLeiSpinner(speciesId);
                            Logger.w("----speciesId-------",speciesId);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).start();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Fires once the sub-category spinner has a selection after handler case 2 installs its
        // adapter, and fetches that sub-category's teas in the same way.
        spinnerXiaolei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final String smaSpeciesId=list2.get(position).getSmaSpeciesId();
                dianpu.setTeaSmaSpecies(list2.get(position).getSmaSpeciesName());
                Logger.w("---------",smaSpeciesId);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getChaSpinner(smaSpeciesId);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).start();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Last level: no fetch is made; the chosen tea's name and id are only stored in dianpu.
        spinnerMingcha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dianpu.setTea(list3.get(position).getTeaName());
                dianpu.setTeaId(list3.get(position).getTeaId());
                Logger.w(dianpu.getTea());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Blocking network call, so run it off the main thread. Expected shape: an object whose "data"
     * array has a first element with keys Species1, Species2, ..., each mapping to an array whose
     * first object holds SpeciesName and SpeciesId.
     */
    public void getDaleiData() throws Exception{
        Internet I=new Internet();
        String conListSpecies=I.internet()+"conListSpecies";
        //1.拿到一个httpget对象
        HttpGet httpGet = new HttpGet(conListSpecies);
        //2.拿到一个httpclient
        HttpClient httpClient = new DefaultHttpClient();
        //3.执行。。。。。
        HttpResponse response = httpClient.execute(httpGet);
        //4.拿到实体对象entity
        String s=EntityUtils.toString(response.getEntity(),"utf-8");
        // The body has already been read fully into s, so the connection manager can be shut down
        // before parsing.
        httpClient.getConnectionManager().shutdown();
        JSONObject jsonObject = new JSONObject(s);
        Logger.e(s);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        // opt(0) yields null for an empty data array; the length() call below then throws, and the
        // caller's catch receives the exception.
        JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
        final List<ListSpecies> newList1=new ArrayList<>();
        final List<String> newList_1=new ArrayList<>();
        // The key count sets the loop bound, and key names are built from it. For example, 3 keys
        // read Species1, Species2 and Species3. A gap in the numbering makes getJSONArray throw.
        for(int i=0;i<jsonObjectSon.length();i++){
            JSONObject j = jsonObjectSon.getJSONArray("Species"+(i+1)).optJSONObject(0);
            species=new ListSpecies();
            species.setSpeciesName(j.getString("SpeciesName"));
            species.setSpeciesId(j.getString("SpeciesId"));
            newList_1.add(j.getString("SpeciesName"));
            newList1.add(species);
            Logger.w("bbb",newList1.toString());
        }
        // This is posted to the same handler before the message below, so the list fields are
        // swapped on the main thread before case 1 builds its adapter. That case reads list_1, not
        // msg.obj.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                list1=newList1;
                list_1=newList_1;
            }
        });
        Message msg=new Message();
        msg.what=1;
        msg.obj=newList_1;
        mHandler.sendMessage(msg);

    }

    /**
     * Uses the same request and parsing steps as getDaleiData, for the sub-categories of one
     * category. A null id is sent as an empty speciesId parameter.
     */
    private void getXiaoLeiSpinner(String id) throws Exception{
        if(id==null){
            id="";
        }

        Internet I=new Internet();
        String conXiaoLeiSpinner=I.internet()+"conListSmallSpecies?speciesId="+id;
        //1.拿到一个httpget对象
        HttpGet httpGet = new HttpGet(conXiaoLeiSpinner);
        //2.拿到一个httpclient
        HttpClient httpClient = new DefaultHttpClient();
        //3.执行。。。。。
        HttpResponse response = httpClient.execute(httpGet);
        //4.拿到实体对象entity
        String s=EntityUtils.toString(response.getEntity(),"utf-8");
        httpClient.getConnectionManager().shutdown();
        JSONObject jsonObject = new JSONObject(s);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
        Log.e("------bbb----",""+jsonObjectSon.length());
        // Both lists are filled together and swapped in on the main thread so their positions stay paired.
        final List<ListSmaSpecies> newList2=new ArrayList<>();
        final List<String> newList_2=new ArrayList<>();
        for(int i=0;i<jsonObjectSon.length();i++){
            // Keys run from SmallSpecies1 to SmallSpeciesN, where N is the object's key count, as
            // in getDaleiData.
            JSONObject j = jsonObjectSon.getJSONArray("SmallSpecies"+(i+1)).optJSONObject(0);
            smaSpecies=new ListSmaSpecies();
            smaSpecies.setSmaSpeciesName(j.getString("SmallSpeciesName"));
            smaSpecies.setSmaSpeciesId(j.getString("SmallSpeciesId"));
            newList2.add(smaSpecies);
            newList_2.add(j.getString("SmallSpeciesName"));
            Logger.e("SmallSpeciesName",j.getString("SmallSpeciesName"));
            Logger.e("SmaSpecsLength",""+newList_2.size());
        }
        // Queued ahead of message 2 on the same handler, so case 2 reads the already-swapped
        // list_2.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                list2=newList2;
                list_2=newList_2;
            }
        });
        Message msg=new Message();
        msg.what=2;
        msg.obj=newList_2;

        mHandler.sendMessage(msg);

    }

    /**
     * Fetches the teas of one sub-category. A null id becomes an empty TeaSmallSpecies parameter.
     */
    private void getChaSpinner(String id) throws Exception{
        if(id==null){
            id="";
        }
        Internet I=new Internet();
        String conChaSpinner=I.internet()+"conListTea?TeaSmallSpecies="+id;
        //1.拿到一个httpget对象
        HttpGet httpGet = new HttpGet(conChaSpinner);
        //2.拿到一个httpclient
        HttpClient httpClient = new DefaultHttpClient();
        //3.执行。。。。。
        HttpResponse response = httpClient.execute(httpGet);
        //4.拿到实体对象entity
        String s=EntityUtils.toString(response.getEntity(),"utf-8");
        httpClient.getConnectionManager().shutdown();
        JSONObject jsonObject = new JSONObject(s);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        final List<String> newList_3=new ArrayList<>();
        final List<ListTea> newList3=new ArrayList<>();
        JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
        for(int i=0;i<jsonObjectSon.length();i++){
            // Each tea entry must carry every field read below; if one is missing, getString
            // throws and no tea list is shown for this fetch.
            JSONObject j = jsonObjectSon.getJSONArray("tea"+(i+1)).optJSONObject(0);
            Logger.w("cha",j.toString());
            listTea=new ListTea();
            listTea.setTeaDailyVote(j.getString("TeaDailyVote"));
            listTea.setTeaId(j.getString("TeaId"));
            listTea.setTeaName(j.getString("TeaName"));
            listTea.setSpeciesName(j.getString("speciesName"));
            listTea.setVoteRankInSpecies(j.getString("voteRankInSpecies"));
            listTea.setVoteRank(j.getString("voteRank"));
            listTea.setTeaMiniPhoto(j.getString("TeaMiniPhoto"));
            newList3.add(listTea);
            newList_3.add(j.getString("TeaName"));

        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                list3=newList3;
                list_3=newList_3;
            }
        });
        Message msg=new Message();
        msg.what=3;
        msg.obj=newList_3;
        mHandler.sendMessage(msg);
    }

    /**
     * Built as a field with the no-argument Handler constructor, so it runs on the looper of the
     * thread that executed the SpinnerData constructor. The what values 1, 2 and 3 select the
     * category, sub-category and tea spinner; other values are ignored.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // A new adapter is made each time because list_1 has just been replaced by a
                    // different list object.
                    adapter = new ArrayAdapter(context,R.layout.spinner_checked_text, list_1);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    spinnerDalei.setAdapter(adapter);
                    break;
                case 2:
                    adapter = new ArrayAdapter(context,R.layout.spinner_checked_text, list_2);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    spinnerXiaolei.setAdapter(adapter);
                    break;
                case 3:
                    adapter = new ArrayAdapter(context,R.layout.spinner_checked_text, list_3);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    spinnerMingcha.setAdapter(adapter);
                    break;

            }

        }
    };

}
