/*
 * Drives the address list and address form against the test backend after logging in. openList
 * waits until the list shows the two rows the backend returns for user test. The tests check row
 * text, deletion, the default-checkbox label, editing and adding through request code 6 with a
 * type extra of 1 or 0, and the form's validation order.
 */
package com.evlatix.lchj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlatix.lchj.activity.AddMyAddressActivity;
import com.evlatix.lchj.activity.MyAddressListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class AddressTest extends AppTest {

    private Activity list;
    private RecyclerView rows;

    private void openList() throws Exception {
        login("test");
        list = Robolectric.buildActivity(MyAddressListActivity.class).setup().get();
        rows = list.findViewById(R.id.rcv_data);
        // The list fills after a network reply, so the adapter count is polled instead of being
        // read right after setup.
        await(() -> rows.getAdapter().getItemCount() == 2);
    }

    private View row(int position) {
        return Rows.row(rows, position);
    }

    /**
     * Sets the four fields in the order name, phone, region, detail and then taps save, so each
     * call is one full submission.
     */
    private static void fill(Activity form, String name, String phone, String region, String detail) {
        ((TextView) form.findViewById(R.id.ct_name)).setText(name);
        ((TextView) form.findViewById(R.id.ct_phone)).setText(phone);
        ((TextView) form.findViewById(R.id.tv_address)).setText(region);
        ((TextView) form.findViewById(R.id.ct_address)).setText(detail);
        form.findViewById(R.id.btn_add_address).performClick();
    }

    @Test
    public void listShowsAddressesAndDeleteReloads() throws Exception {
        openList();
        View first = row(0);
        assertEquals("张三", text(first, R.id.tv_name));
        assertEquals("13800138000", text(first, R.id.tv_phone));
        // A row's address joins the region and the detail with no separator: "北京市朝阳区" + "建国路88号
        // 1号楼1单元101".
        assertEquals("北京市朝阳区建国路88号 1号楼1单元101", text(first, R.id.tv_address));
        assertEquals("李四", text(row(1), R.id.tv_name));

        // Deleting shows a toast and then reloads, so the test waits for the count before reading
        // the remaining row.
        first.findViewById(R.id.tv_del).performClick();
        awaitToast("删除成功");
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("李四", text(row(0), R.id.tv_name));
    }

    @Test
    public void defaultBoxTogglesLabelAndEditSavesTheAddressInPlace() throws Exception {
        openList();
        View first = row(0);
        first.findViewById(R.id.cb_address).performClick();
        assertEquals("已设为默认", text(first, R.id.tv_check_msg));
        first.findViewById(R.id.cb_address).performClick();
        assertEquals("设置为默认", text(first, R.id.tv_check_msg));

        first.findViewById(R.id.tv_edit).performClick();
        IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddMyAddressActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 6 with type 1 marks an edit; the add test below expects type 0.
        assertEquals(6, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("type", -1));
        Activity form = Robolectric.buildActivity(AddMyAddressActivity.class, started.intent).setup().get();
        assertEquals("地址编辑", text(form, R.id.tv_title));
        assertEquals("张三", text(form, R.id.ct_name));
        assertEquals("13800138000", text(form, R.id.ct_phone));
        // The form splits the stored address back into region and detail, the reverse of the
        // list's join.
        assertEquals("北京市朝阳区", text(form, R.id.tv_address));
        assertEquals("建国路88号 1号楼1单元101", text(form, R.id.ct_address));

        fill(form, "张三丰", "13800138000", "北京市海淀区", "中关村大街1号");
        awaitToast("保存成功");
        // The form's result is handed to the list by hand, because separately built activities do
        // not pass results to each other.
        shadowOf(list).receiveResult(started.intent, 6, null);
        await(() -> rows.getAdapter().getItemCount() == 2 && "张三丰".equals(text(row(0), R.id.tv_name)));
        assertEquals("北京市海淀区中关村大街1号", text(row(0), R.id.tv_address));
    }

    @Test
    public void addSavesReturns6AndListReloads() throws Exception {
        openList();
        list.findViewById(R.id.btn_add_address).performClick();
        IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(6, started.requestCode);
        assertEquals(0, started.intent.getIntExtra("type", -1));
        Activity form = Robolectric.buildActivity(AddMyAddressActivity.class, started.intent).setup().get();
        assertEquals("新增地址", text(form, R.id.tv_title));

        fill(form, "王五", "13600136000", "广州市天河区", "体育西路1号");
        awaitToast("保存成功");
        // After a successful save the form finishes itself with result code 6, the same code
        // passed back to the list below.
        assertTrue(form.isFinishing());
        assertEquals(6, shadowOf(form).getResultCode());

        shadowOf(list).receiveResult(started.intent, 6, null);
        await(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("王五", text(row(2), R.id.tv_name));
        assertEquals("广州市天河区体育西路1号", text(row(2), R.id.tv_address));
    }

    @Test
    public void formRefusesEachEmptyFieldInOrderAndToastsServerRefusal() throws Exception {
        login("test");
        Activity form = Robolectric.buildActivity(AddMyAddressActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        // Each step fills one more field, and the toast names the first empty one, so the checks
        // run name, phone, region, detail.
        String[][] steps = {
                {"", "", "", "", "请输入收货人姓名"},
                {"王五", "", "", "", "请输入收货人手机号码"},
                {"王五", "13600136000", "", "", "请选择收货地址"},
                {"王五", "13600136000", "广州市天河区", "", "请输入详细地址"}};
        for (String[] step : steps) {
            fill(form, step[0], step[1], step[2], step[3]);
            // The toast is read at once without waiting, so these refusals appear synchronously,
            // without a reply from the server.
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // A single space passes the local empty check, but the toast appears only after the await,
        // and the form stays open.
        fill(form, "王五", "13600136000", "广州市天河区", " ");
        awaitToast("请填写完整的收货信息");
        assertFalse(form.isFinishing());
    }
}
