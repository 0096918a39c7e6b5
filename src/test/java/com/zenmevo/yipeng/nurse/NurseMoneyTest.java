/*
 * Robolectric tests for a nurse's income screens: balance, income and withdrawal lists,
 * withdrawing orders and adding a bank card. They run against the stub backend loaded once from
 * nurse-data.json and shared by all tests. Each test signs in its own nurse account and walks
 * through the screens with Nurse.next and Nurse.result. It then checks the shown figures and the
 * records the server holds. Records a test changes stay in the shared store, except the extra
 * income that incomeIsReloadedAfterTheScreenWasOnlyPaused removes again in its finally block.
 */
package com.zenmevo.yipeng.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.base.ui.IncomeDetailActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.me.activity.BankListActivity;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiAboutMoneyActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiAboutMoneyTiXianActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiBankActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiBankEditActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiIncomListActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiMoneyDetailsActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiWithdrawListActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiWithdrawListByOrderActivity;
import com.zenmevo.yipeng.nurse.me.activity.YipeiIncomeListActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NurseMoneyTest {
    /**
     * Set once in startBackend; tests read and change its tables directly to prepare data and to
     * check what the app sent.
     */
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/nurse-data.json");
    }

    @After
    public void settle() {
        Backend.settle();
    }

    /** Signs the nurse in and opens "me" → my income, with its figures loaded. */
    private static YiPeiAboutMoneyActivity income(String phone, String password) {
        YiPeiMainActivity main = Nurse.signIn(phone, password);
        Nurse.tab(main, 2);
        main.findViewById(R.id.fragment_yipei_me_money_layout).performClick();
        YiPeiAboutMoneyActivity income = Nurse.next(main, YiPeiAboutMoneyActivity.class);
        Backend.settle();
        return income;
    }

    /**
     * Casts the view to TextView and fails if the id is missing or names another kind of view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the text into the edit dialog shown last and taps its button. */
    private static void answer(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.contentEditText)).setText(text);
        d.findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void balanceIncomeListWithDetailsAndWithdrawalList() {
        YiPeiAboutMoneyActivity income = income("13900000002", "nurse123");
        // Nurse 201's figures in the stub data: 250.00 balance, 250.00 income and 100.00
        // withdrawn.
        assertEquals("250.00", text(income, R.id.income_num_tv));
        assertEquals("250.00", text(income, R.id.income_shouru));
        assertEquals("100.00", text(income, R.id.income_tixian));
        ListView withdrawals = (ListView) income.findViewById(R.id.doc_income_state_lv);
        // Nurse.row joins every visible text of the row and ends each one with '|': here amount,
        // time and status.
        assertEquals("100.00|2024-05-20 10:00|提现成功|", Nurse.row(withdrawals, 0));

        income.findViewById(R.id.income_in_rl).performClick();
        YiPeiIncomListActivity incomes = Nurse.next(income, YiPeiIncomListActivity.class);
        ListView list = (ListView) incomes.findViewById(R.id.income_details_lv);
        Backend.waitFor("the incomes", () -> list.getAdapter() != null && Nurse.rows(list).contains("陪诊服务"));
        // The first row is the reward of 2024-06-05, ahead of the service income of 2024-06-01,
        // which the test waits for and taps next.
        assertEquals("奖励|2024-06-05 10:00|50.00|未提现|", Nurse.row(list, 0));
        Nurse.tapRow(list, "陪诊服务");
        // The service income opens its detail: amount 200.00, order PZ2024060100003 and its
        // service time.
        YiPeiMoneyDetailsActivity details = Nurse.next(incomes, YiPeiMoneyDetailsActivity.class);
        assertEquals("200.00", text(details, R.id.nurse_income_money_tv));
        assertEquals("PZ2024060100003", text(details, R.id.nurse_income_order_number_tv));
        assertEquals("2024-06-01 09:00", text(details, R.id.nurse_income_service_time_tv));

        income.findViewById(R.id.income_out_rl).performClick();
        YiPeiWithdrawListActivity drawn = Nurse.next(income, YiPeiWithdrawListActivity.class);
        ListView drawnList = (ListView) drawn.findViewById(R.id.income_details_lv);
        Backend.waitFor("the withdrawals", () -> drawnList.getAdapter() != null && Nurse.rows(drawnList).contains("100.00"));
        // The row itself is the failure message, so a wrong date shows the whole row.
        assertTrue(Nurse.row(drawnList, 0), Nurse.row(drawnList, 0).contains("2024-05-20 10:00"));
    }

    @Test
    public void incomeIsReloadedAfterTheScreenWasOnlyPaused() {
        // Only pause and resume are called, never stop or restart, so the new balance has to
        // arrive through the broadcast below.
        YiPeiAboutMoneyActivity income = income("13900000003", "nurse456");
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(income); // covered, not stopped
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(income);
        // The extra income is a copy of income 802 under id 899, given to nurse 202, who is signed
        // in with 13900000003. The balance then expected is 50.00.
        JsonObject bonus = server.find("incomes", "id", "802").deepCopy();
        bonus.addProperty("id", 899);
        bonus.addProperty("nurseId", 202);
        server.table("incomes").add(bonus);
        try {
            // The action "com.zenmevo.yp.updatebank.view" with tag "updateNET" is what makes the
            // open income screen load its figures again.
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent("com.zenmevo.yp.updatebank.view").putExtra("tag", "updateNET"));
            Backend.waitFor("the new balance", () -> "50.00".equals(text(income, R.id.income_num_tv)));
        } finally {
            // Removed even if the wait fails, so the other tests that use nurse 202 see her usual
            // balance.
            server.table("incomes").remove(bonus);
        }
    }

    @Test
    public void withdrawingTheOrdersNeedsTheRightPassword() {
        YiPeiAboutMoneyActivity income = income("13900000006", "nurse555");
        // For this nurse, the button opens the list of orders to withdraw. For nurse 202 in
        // aBankCardIsAddedOnlyAfterTheRightPassword, the same button opens the bank card screen.
        income.findViewById(R.id.income_btn).performClick();
        YiPeiWithdrawListByOrderActivity orders = Nurse.next(income, YiPeiWithdrawListByOrderActivity.class);
        // 150.00 is the total of the nurse's unwithdrawn incomes 811 and 812 in the stub data.
        Backend.waitFor("the orders to withdraw", () -> "150.00".equals(text(orders, R.id.nurse_withdraw_money_tv)));
        orders.findViewById(R.id.nurse_submit_withdrawOrder_btn).performClick();

        YiPeiAboutMoneyTiXianActivity withdraw = Nurse.next(orders, YiPeiAboutMoneyTiXianActivity.class);
        withdraw.findViewById(R.id.doc_income_tijiao_ibtn).performClick();
        // Submitting before an account is chosen shows only a toast.
        assertEquals("请选择要提现的账号", ShadowToast.getTextOfLatestToast());
        withdraw.findViewById(R.id.doc_selectBank_rl).performClick();
        PopupWindow accounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Nurse.tapRow((ListView) accounts.getContentView().findViewById(R.id.doc_income_tixian_pop_lv), "建设银行(0005)");
        assertEquals("建设银行(0005)", text(withdraw, R.id.doc_incom_bank_tv));

        ((EditText) withdraw.findViewById(R.id.doc_income_pwd_et)).setText("nurse999");
        withdraw.findViewById(R.id.doc_income_tijiao_ibtn).performClick();
        // The password is checked only after the amount is confirmed. A wrong one leaves income
        // 811 unwithdrawn.
        assertEquals("您本次提现金额为150.00元,是否确认？", Nurse.dialogText());
        Nurse.confirm();
        Backend.waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未提现", server.find("incomes", "id", "811").get("drawingsStatus").getAsString());

        ((EditText) withdraw.findViewById(R.id.doc_income_pwd_et)).setText("nurse555");
        // Each submission shows the confirmation dialog again, so it has to be confirmed again.
        withdraw.findViewById(R.id.doc_income_tijiao_ibtn).performClick();
        Nurse.confirm();
        Backend.waitFor("the withdrawal", withdraw::isFinishing);
        assertEquals("提现申请成功", ShadowToast.getTextOfLatestToast());
        // The order list is handed the withdrawal's result and finishes as well.
        Nurse.result(withdraw, orders);
        assertTrue(orders.isFinishing());
        // Both incomes of the withdrawn orders change to 提现中, and one withdrawal record for nurse
        // 205 holds the total and the account number.
        assertEquals("提现中", server.find("incomes", "id", "811").get("drawingsStatus").getAsString());
        assertEquals("提现中", server.find("incomes", "id", "812").get("drawingsStatus").getAsString());
        JsonObject drawn = server.find("withdrawals", "nurseId", "205");
        assertEquals("150.00", drawn.get("money").getAsString());
        assertEquals("6227000000000005", drawn.get("accountNumber").getAsString());
    }

    @Test
    public void aBankCardIsAddedOnlyAfterTheRightPassword() {
        YiPeiAboutMoneyActivity income = income("13900000003", "nurse456");
        income.findViewById(R.id.income_btn).performClick();
        YiPeiBankActivity bank = Nurse.next(income, YiPeiBankActivity.class);
        Backend.settle();

        bank.findViewById(R.id.yipei_bank_num).performClick();
        answer("wrongpw");
        // After the refusal, the password is typed into the dialog shown last once more. Only the
        // right password opens the card editor.
        Backend.waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        answer("nurse456");
        YiPeiBankEditActivity edit = Nurse.next(bank, YiPeiBankEditActivity.class);
        ((EditText) edit.findViewById(R.id.yipei_bank_edit_et)).setText("62170000000004321");
        ((EditText) edit.findViewById(R.id.yipei_bank_adress_edit_et)).setText("中山路支行");
        ((EditText) edit.findViewById(R.id.yipei_bank_edit_name_tv)).setText("赵护士");
        edit.findViewById(R.id.yipei_bank_edit_btn).performClick();
        // Card number, branch and payee alone are refused until a bank is chosen from
        // BankListActivity.
        assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.yipei_bank_edit_rl).performClick();
        BankListActivity banks = Nurse.next(edit, BankListActivity.class);
        ListView bankList = (ListView) banks.findViewById(R.id.activity_listview_listView);
        Backend.waitFor("the banks", () -> bankList.getAdapter() != null && Nurse.rows(bankList).contains("中国银行"));
        Nurse.tapRow(bankList, "中国银行");
        Nurse.result(banks, edit);
        edit.findViewById(R.id.yipei_bank_edit_btn).performClick();
        Backend.waitFor("the card to be saved", edit::isFinishing);
        Nurse.result(edit, bank);

        // The card screen shows the new card masked, keeping only its last four digits:
        // 62170000000004321 is shown as "**** **** **** 4321".
        Backend.waitFor("the card on the accounts", () -> "**** **** **** 4321".equals(text(bank, R.id.yipei_bank_kahao_tv)));
        JsonObject nurse = server.find("nurses", "id", "202");
        assertEquals("62170000000004321", nurse.get("bankCardNumber").getAsString());
        assertEquals("中国银行", nurse.get("bankName").getAsString());
        assertEquals("赵护士", nurse.get("payeeName").getAsString());
    }

    @Test
    public void incomeFlowListsIncomesAndWithdrawalsNewestFirst() {
        // Nurse 201 signs in first, and the flow screen is then opened directly with a bare Intent
        // rather than through the menus.
        Nurse.signIn();
        YipeiIncomeListActivity flow = Nurse.open(YipeiIncomeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YipeiIncomeListActivity.class));
        ListView list = (ListView) flow.findViewById(R.id.income_details_lv);
        Backend.waitFor("the income flow", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        // Incomes show a "+" amount and withdrawals a "-" amount. Row 0 is the reward of
        // 2024-06-05 and row 2 the withdrawal of 2024-05-20.
        assertEquals("奖励|2024-06-05 10:00|+50.00|", Nurse.row(list, 0));
        assertEquals("提现|2024-05-20 10:00|-100.00|", Nurse.row(list, 2));

        Nurse.tapRow(list, "陪诊服务");
        // Only the started Intent is checked, and IncomeDetailActivity is not opened: it must
        // carry order id 303 as a long and the order number as a string.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IncomeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(303, detail.getLongExtra("orderID", 0));
        assertEquals("PZ2024060100003", detail.getStringExtra("orderNO"));
    }
}
