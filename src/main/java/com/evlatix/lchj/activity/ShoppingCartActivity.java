/*
 * Shows a shopping cart as one vertical list of rows with name, price, quantity and image, filled
 * with ten fixed sample entries when setData runs. The adapter's backing list is the same field
 * the entries are added to, and convert binds each entry into a row. The back key needs a second
 * press within three seconds to close the activity, using the same timing check as
 * ShopTypeActivity.
 */
package com.evlatix.lchj.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.util.RecyManager;
import com.evlatix.lchj.activity.util.ShoppingCartInfo;
import com.evlatix.lchj.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity {
    @BindView(R.id.rcv_data)
    RecyclerView rcv_data;
    /**
     * Time of the last back press that showed the toast; it is 0 at start, so the first press
     * always shows it.
     */
    private long time;


    private List<ShoppingCartInfo>  shoppingCartInfoList =new ArrayList<>();

    private BaseQuickAdapter<ShoppingCartInfo, BaseViewHolder> adapterShop;


    @Override
    protected void setView() {
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_shop_cart_list;
    }

    @Override
    protected void setData() {
        initShopAdapter();
    }




    //        press back twice within 3 seconds to exit
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at t and t+1500 close the screen; presses at t and t+4000 show the
            // toast twice, and the second one resets time.
            if (System.currentTimeMillis() - time > 3000) {
                ToastManager.showShortToast(this, "再按一次退出");
                time = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //shop list
    private void initShopAdapter(){
        RecyManager recyManager=new RecyManager();
        recyManager.setBaseVertical(this,rcv_data);
        recyManager.setItemDecoration(rcv_data, 15,15,0,0);
        adapterShop=new BaseQuickAdapter<ShoppingCartInfo,BaseViewHolder>(R.layout.layout_shop_cart_info_item,shoppingCartInfoList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ShoppingCartInfo cartInfo) {
                helper.setText(R.id.tv_shop_name,cartInfo.getShop_name());
                helper.setText(R.id.tv_shop_price,cartInfo.getShop_price());
                // Appending an empty string passes the quantity as text; a bare number could pick
                // the setText overload that treats it as a string resource id.
                helper.setText(R.id.tv_shop_number,cartInfo.getShop_number()+"");

                Glide.with(ShoppingCartActivity.this)
                        .load(cartInfo.getShop_img())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into((ImageView) helper.getView(R.id.iv_shop_img));
            }
        };
        rcv_data.setAdapter(adapterShop);

        // Every entry has quantity 1 and the same id and price, so the list only exercises the row
        // layout.
        for (int i=0;i<10;i++){
            ShoppingCartInfo shoppingCartInfo =new ShoppingCartInfo();
            shoppingCartInfo.setShop_name("良品铺子 卤藕");
            shoppingCartInfo.setShop_img("");
            shoppingCartInfo.setShop_price("25.99");
            shoppingCartInfo.setShop_number(1);
            shoppingCartInfo.setShop_id("1");
            shoppingCartInfoList.add(shoppingCartInfo);
        }
        adapterShop.setList(shoppingCartInfoList);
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
