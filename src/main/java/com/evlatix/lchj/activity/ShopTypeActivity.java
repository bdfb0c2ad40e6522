/*
 * Shows a two-pane shop screen with a vertical list of category names and a vertical list of
 * product rows, both filled with fixed sample data when setData runs. Each RecyclerView gets a
 * BaseQuickAdapter whose convert binds one item into a row layout. Each adapter holds the same
 * list object that the code below fills. Tapping a category moves the single selected flag to it
 * and repaints the category list, while the product list is left as it is. The back key is
 * intercepted, so a second press within three seconds is needed to close the activity.
 */
package com.evlatix.lchj.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.util.RecyManager;
import com.evlatix.lchj.activity.util.ShopDataUtil;
import com.evlatix.lchj.activity.util.ShopTypeNameData;
import com.evlatix.lchj.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class ShopTypeActivity extends BaseActivity {
    /**
     * Assigned by ShopTypeActivity_ViewBinding; setData calls setAdapter on it, so binding must
     * have happened first or that call throws a NullPointerException.
     */
    @BindView(R.id.rcv_type_data)
    RecyclerView rcv_type_data;
    @BindView(R.id.rcv_shop_data)
    RecyclerView rcv_shop_data;

    /**
     * Backing list of adapterShopType; the click handler changes the flags of these same objects,
     * so exactly one entry has isSelectType true once the list is filled.
     */
    private List<ShopTypeNameData>  shopTypeNameDataArrayList=new ArrayList<>();
    private List<ShopDataUtil> shopDataUtilArrayList=new ArrayList<>();

    private BaseQuickAdapter<ShopTypeNameData, BaseViewHolder> adapterShopType;
    private BaseQuickAdapter<ShopDataUtil, BaseViewHolder> adapterShop;

    private boolean isOne=true;
    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * takes the toast branch.
     */
    private long time;

    @Override
    protected void setView() {
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_type_shop;
    }

    @Override
    protected void setData() {
        initTypeAdapter();
        initShopAdapter();
    }




    //        press back twice within 3 seconds to exit
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at t shows the toast and stores t; a press at t+2000 gives
            // 2000, which is not over 3000, so finish runs; a press at t+3500 shows the toast
            // again and restarts the window.
            if (System.currentTimeMillis() - time > 3000) {
                ToastManager.showShortToast(this, "再按一次退出");
                time = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key in both branches so the default back handling
            // never runs; other keys go to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //type list
    private void initTypeAdapter(){
        RecyManager recyManager=new RecyManager();
        recyManager.setBaseVertical(this,rcv_type_data);
        recyManager.setItemDecoration(rcv_type_data, 0,0,0,0);
        // The adapter receives the same list object that rows are added to below, so filling the
        // list after setAdapter still reaches this adapter.
        adapterShopType=new BaseQuickAdapter<ShopTypeNameData,BaseViewHolder>(R.layout.layout_shop_type_item,shopTypeNameDataArrayList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, final ShopTypeNameData shopTypeNameData) {
                helper.setText(R.id.tv_shop_type_name,shopTypeNameData.getTypeName());
                TextView typeNameText = helper.getView(R.id.tv_shop_type_name);
                // Rows are recycled, so both branches must set a background; without the else a
                // reused row would keep the selected colour.
                if(shopTypeNameData.isSelectType()){
                    typeNameText.setBackgroundColor(getResources().getColor(R.color.write));
                }else{
                    typeNameText.setBackgroundColor(getResources().getColor(R.color.shop_type_title_bg));
                }
                Log.i("sdlfjksfksfsf",""+shopTypeNameData.isSelectType());
                helper.getView(R.id.tv_shop_type_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears every flag before setting the tapped one, keeping exactly one
                        // category selected; notifyDataSetChanged then rebinds all rows, so both
                        // the old and the new selection repaint through convert.
                        for (int i=0;i<shopTypeNameDataArrayList.size();i++){
                            shopTypeNameDataArrayList.get(i).setSelectType(false);
                        }
                        shopTypeNameData.setSelectType(true);
                        adapterShopType.notifyDataSetChanged();

                    }
                });

            }
        };
        rcv_type_data.setAdapter(adapterShopType);
        // Seven fixed categories with only the first marked selected, so it starts highlighted.
        ShopTypeNameData shopTypeNameData=new ShopTypeNameData();
        shopTypeNameData.setTypeName("海鲜水产");
        shopTypeNameData.setId(1);
        shopTypeNameData.setSelectType(true);
        shopTypeNameDataArrayList.add(shopTypeNameData);

        ShopTypeNameData shopTypeNameData1=new ShopTypeNameData();
        shopTypeNameData1.setTypeName("休闲零食");
        shopTypeNameData1.setId(1);
        shopTypeNameData1.setSelectType(false);
        shopTypeNameDataArrayList.add(shopTypeNameData1);

        ShopTypeNameData shopTypeNameData2=new ShopTypeNameData();
        shopTypeNameData2.setTypeName("粮油调味");
        shopTypeNameData2.setId(1);
        shopTypeNameData2.setSelectType(false);
        shopTypeNameDataArrayList.add(shopTypeNameData2);

        ShopTypeNameData shopTypeNameData3=new ShopTypeNameData();
        shopTypeNameData3.setTypeName("个护清洁");
        shopTypeNameData3.setId(1);
        shopTypeNameData3.setSelectType(false);
        shopTypeNameDataArrayList.add(shopTypeNameData3);

        ShopTypeNameData shopTypeNameData4=new ShopTypeNameData();
        shopTypeNameData4.setTypeName("日用百货");
        shopTypeNameData4.setId(1);
        shopTypeNameData4.setSelectType(false);
        shopTypeNameDataArrayList.add(shopTypeNameData4);

        ShopTypeNameData shopTypeNameData5=new ShopTypeNameData();
        shopTypeNameData5.setTypeName("数码家电");
        shopTypeNameData5.setId(1);
        shopTypeNameData5.setSelectType(false);
        shopTypeNameDataArrayList.add(shopTypeNameData5);

        ShopTypeNameData shopTypeNameData6=new ShopTypeNameData();
        shopTypeNameData6.setTypeName("美妆护肤");
        shopTypeNameData6.setId(1);
        shopTypeNameData6.setSelectType(false);
        shopTypeNameDataArrayList.add(shopTypeNameData6);

        // Hands the filled list to the adapter and forces a full redraw of the rows.
        adapterShopType.setList(shopTypeNameDataArrayList);
        adapterShopType.notifyDataSetChanged();
    }

    //shop list
    private void initShopAdapter(){
        RecyManager recyManager=new RecyManager();
        recyManager.setBaseVertical(this,rcv_shop_data);
        recyManager.setItemDecoration(rcv_shop_data, 30,30,15,15);
        // Binds name, price and image per product row; Glide replaces any earlier load on the
        // reused ImageView and shows ic_launcher while loading and when the load fails.
        adapterShop=new BaseQuickAdapter<ShopDataUtil,BaseViewHolder>(R.layout.layout_shop_item,shopDataUtilArrayList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ShopDataUtil shopDataUtil) {
                helper.setText(R.id.tv_shop_name,shopDataUtil.getShopName());
                helper.setText(R.id.tv_shop_price,shopDataUtil.getShopPrice());

                Glide.with(ShopTypeActivity.this)
                        .load(shopDataUtil.getShopImg())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into((ImageView) helper.getView(R.id.iv_shop_img));
            }
        };
        rcv_shop_data.setAdapter(adapterShop);

        // Ten identical sample products; none of them depends on which category is selected.
        for (int i=0;i<10;i++){
            ShopDataUtil shopDataUtil=new ShopDataUtil();
            shopDataUtil.setShopName("良品铺子 卤藕");
            shopDataUtil.setShopImg("");
            shopDataUtil.setShopPrice("25.99");
            shopDataUtilArrayList.add(shopDataUtil);
        }
        adapterShop.setList(shopDataUtilArrayList);
        adapterShop.notifyDataSetChanged();

    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }



}
