/*
 * Robolectric tests of the doctor's income, withdrawal, bank account and gift screens, each
 * reached from the "me" tab of MainActivity and checked against a stub server. One server is
 * started per class from /me-data.json and kept in a static field, so its tables carry every
 * change from one test into the next. To keep tests independent, bankCard writes doctor 101's card
 * back before the income and account flows, and a test that adds a row removes it in a finally
 * block. Each test first records how many calls the server has seen, then triggers the screen
 * action, then checks both the screen and the server tables.
 */
package com.zenmevo.yipeng.doctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.AboutMoneyActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.AboutMoneyStateOneActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.AboutMoneyTiXianActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.BankEditActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.BankListActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.DoctorIncomeListActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.MyGiftActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.ShowBankActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once for the whole class, so the rows seeded from /me-data.json (doctor 101,
        // incomes, withdrawals, gifts) are shared and can be changed by earlier tests.
        server = Backend.start("/me-data.json");
    }

    @After
    public void closeScreens() {
        // JUnit runs this after every test, whether it passed or failed.
        Me.closeAll();
    }

    /** The income screen as the "me" tab opens it, once the balance is shown. */
    private AboutMoneyActivity income() {
        // The card is written back first, because accountScreenDeletesTheBankCard empties it and
        // the withdrawal flow must still find 中国银行 ending in 0001.
        bankCard();
        MainActivity main = Me.tab(server, "me");
        // The size of server.calls is read before the tap, so the income request expected next is
        // one this tap caused rather than one made earlier.
        int mark = server.calls.size();
        AboutMoneyActivity income = Me.tapOpen(main.findViewById(R.id.layout_me_withmoney_layout), AboutMoneyActivity.class);
        Me.waitCall(server, mark, "doctorperson/myincomenew");
        // A non-null adapter on the withdrawal list is taken as the sign that the income response
        // has been shown, so callers can read the balance and totals straight away.
        Me.waitFor("the balance", () -> ((ListView) income.findViewById(R.id.doc_income_state_lv)).getAdapter() != null);
        return income;
    }

    /** Gives doctor 101 the bank card of the start data again (a test may have changed or deleted it). */
    private static JsonObject bankCard() {
        // Tests that call this read the server's later changes back from the returned object (the
        // Alipay number, the bank name, the emptied card number), so it is used as doctor 101's
        // live row.
        JsonObject me = Me.row(server, "doctors", "id", 101);
        // The last four digits, 0001, produce the "中国银行(0001)" menu row and the "**** **** ****
        // 0001" mask that the tests expect.
        me.addProperty("bankCardNumber", "6222000000000000001");
        me.addProperty("bankName", "中国银行");
        me.addProperty("bankAddress", "北京市海淀区支行");
        me.addProperty("payeeName", "王医生");
        return me;
    }

    /** The withdrawal screen as the income screen opens it, with the bank card chosen in its account menu. */
    private AboutMoneyTiXianActivity withdrawal(AboutMoneyActivity income) {
        AboutMoneyTiXianActivity draw = Me.tapOpen(income.findViewById(R.id.income_btn), AboutMoneyTiXianActivity.class);
        draw.findViewById(R.id.doc_selectBank_rl).performClick();
        // The click just before this shows the account menu, so the latest popup window of the
        // application is that menu.
        PopupWindow accounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Me.tapRow((ListView) accounts.getContentView().findViewById(R.id.doc_income_tixian_pop_lv), "中国银行(0001)");
        // Choosing the row must also fill the bank field on the withdrawal screen; later submits
        // depend on a bank being chosen.
        assertEquals("中国银行(0001)", Me.text(draw, R.id.doc_incom_bank_tv));
        return draw;
    }

    /**
     * Passes as soon as any withdrawal row's money text equals the given string. The comparison is
     * on text, so callers pass the two-decimal form such as "50.00", not "50".
     */
    private static void drawStored(String money) {
        for (JsonObject w : server.table("withdrawals")) {
            if (w.get("money").getAsString().equals(money)) {
                return;
            }
        }
        // The failure message lists the whole table, which shows in what form the amount was
        // actually stored.
        throw new AssertionError("no withdrawal of " + money + " in " + server.table("withdrawals"));
    }

    @Test
    public void incomeShowsTotalsWithdrawalsAndIncomeDetails() {
        AboutMoneyActivity income = income();
        // The seeded data gives 150.00 of income and 30.00 already withdrawn.
        assertEquals("150.00", Me.text(income, R.id.income_shouru));
        assertEquals("30.00", Me.text(income, R.id.income_tixian));
        ListView draws = (ListView) income.findViewById(R.id.doc_income_state_lv);
        // Each row's text joins amount, time and status with line breaks. The assertion message is
        // the full text of the list, so a failure shows what was there.
        assertTrue(Me.rows(draws), Me.rows(draws).contains("30.00\n2029-08-03 10:00\n提现成功"));

        // Tapping the 30.00 withdrawal opens its detail screen, which must show the same amount
        // and status plus order TX951.
        Me.tapRow(draws, "30.00");
        AboutMoneyStateOneActivity one = Backend.next(AboutMoneyStateOneActivity.class);
        assertEquals("30.00", Me.text(one, R.id.activity_me_income_detail_incomeTextView));
        assertEquals("提现成功", Me.text(one, R.id.activity_me_income_detail_typeTextView));
        assertEquals("TX951", Me.text(one, R.id.activity_me_income_detail_orderIDTextView));

        int mark = server.calls.size();
        DoctorIncomeListActivity details = Me.tapOpen(income.findViewById(R.id.income_details_tv), DoctorIncomeListActivity.class);
        Me.waitCall(server, mark, "doctorperson/incomedetail");
        ListView flow = (ListView) details.findViewById(R.id.income_details_lv);
        // The details arrive asynchronously, so the test waits for a known cost type before
        // checking the phone consultation and its +100.00.
        Me.waitFor("the incomes", () -> Me.rows(flow).contains("按月收费"));
        assertTrue(Me.rows(flow), Me.rows(flow).contains("电话咨询") && Me.rows(flow).contains("+100.00"));
    }

    @Test
    public void aClosedIncomeScreenIsNotUpdatedByTheNextOne() {
        AboutMoneyActivity closed = income();
        String total = Me.text(closed, R.id.income_shouru);
        // An extra 10.00 income for doctor 101 raises the total shown by any income screen opened
        // after this point.
        JsonObject more = YpServer.obj("id", 859, "doctorId", 101, "orderId", 909, "ordernum", "DH2029090100009", "costType", "电话咨询",
                "payMoney", "10.00", "payTime", "2029-09-02 10:00", "serviceDate", "2029-09-01 09:00");
        server.table("incomes").add(more);
        try {
            // signing in again closes the screens left open, the first income screen among them
            AboutMoneyActivity income = income();
            // The second screen must show the new total, while the first, closed screen keeps its
            // old text: a response for the new screen must not be written into the old one.
            assertTrue(!total.equals(Me.text(income, R.id.income_shouru)));
            assertEquals(total, Me.text(closed, R.id.income_shouru));
        } finally {
            // Removed again even when an assertion fails, so later tests still see the seeded
            // 150.00.
            server.table("incomes").remove(more);
        }
    }

    @Test
    public void withdrawalIsStoredAndLowersTheBalance() {
        AboutMoneyActivity income = income();
        int before = server.table("withdrawals").size();
        // The balance is read as text before the withdrawal, to compute the expected new balance
        // at the end.
        String balance = Me.text(income, R.id.income_num_tv);
        AboutMoneyTiXianActivity draw = withdrawal(income);
        Me.type(draw, R.id.doc_income_money_et, "50");
        Me.type(draw, R.id.doc_income_pwd_et, Me.PASSWORD);
        draw.findViewById(R.id.doc_income_tijiao_ibtn).performClick();
        // The question shows the amount as a double ("50.0元"), while the server stores it as
        // "50.00"; both forms are checked.
        assertTrue(Me.dialogText(), Me.dialogText().contains("您本次提现金额为50.0元,确认提取？"));
        int mark = server.calls.size();
        Me.confirm(null);
        Me.waitFor("the withdrawal", draw::isFinishing);
        assertEquals("提交成功", Me.toast());
        assertEquals(before + 1, server.table("withdrawals").size());
        // The row count grows by one and that row holds 50.00.
        drawStored("50.00");

        // After the withdrawal the income screen asks for its figures again, and the test waits
        // for that request before reading the balance.
        Me.waitCall(server, mark, "doctorperson/myincomenew");
        // Example: a balance of "120.00" gives 120.0 - 50 = 70.0, formatted as "70.00", matching
        // the screen's two-decimal text.
        String lower = String.format("%.2f", Double.parseDouble(balance) - 50);
        Me.waitFor("the balance " + lower, () -> Me.text(income, R.id.income_num_tv).equals(lower));
        // The new 50.00 withdrawal must also appear as a row of the list.
        assertTrue(Me.rows((ListView) income.findViewById(R.id.doc_income_state_lv)).contains("50.00\n"));
    }

    @Test
    public void withdrawalRefusesSmallAmountsTooMuchAndAWrongPassword() {
        AboutMoneyActivity income = income();
        int before = server.table("withdrawals").size();
        AboutMoneyTiXianActivity draw = withdrawal(income);
        View submit = draw.findViewById(R.id.doc_income_tijiao_ibtn);
        Me.type(draw, R.id.doc_income_pwd_et, Me.PASSWORD);
        // 5 is under the 10 yuan minimum, and 100000 is more than the balance; both are refused by
        // a toast on the screen itself.
        Me.type(draw, R.id.doc_income_money_et, "5");
        submit.performClick();
        assertEquals("提现金额至少为10元", Me.toast());
        Me.type(draw, R.id.doc_income_money_et, "100000");
        submit.performClick();
        assertEquals("提现金额不能大于账户余额", Me.toast());

        Me.type(draw, R.id.doc_income_money_et, "20");
        Me.type(draw, R.id.doc_income_pwd_et, "wrong123");
        submit.performClick();
        // A wrong password is checked by the server, so this time the confirmation leads to a
        // withdraw request.
        int mark = server.calls.size();
        Me.confirm(null);
        Me.waitCall(server, mark, "doctorperson/withdraw");
        Me.waitToast("密码错误");
        // After the refusal the screen stays open and no row was stored.
        assertTrue(!draw.isFinishing());
        assertEquals(before, server.table("withdrawals").size());

        // the submit button works again after the refusal
        Me.type(draw, R.id.doc_income_pwd_et, Me.PASSWORD);
        // With the right password the same button works again, which proves the refusal left it
        // usable.
        submit.performClick();
        Me.confirm(null);
        Me.waitFor("the withdrawal", draw::isFinishing);
        drawStored("20.00");
    }

    /** Taps an account row of the account screen and gives the password it asks for. */
    private static void unlock(ShowBankActivity bank, int row, String password) {
        // Tapping an account row asks for the login password. The size of server.calls is read
        // only after the tap and before the answer, so the expected request is the verification
        // caused by this answer.
        bank.findViewById(row).performClick();
        int mark = server.calls.size();
        Me.confirm(password);
        Me.waitCall(server, mark, "doctorperson/verifypassword");
    }

    @Test
    public void accountScreenBindsAlipayAndChangesTheBank() {
        JsonObject me = bankCard();
        // An empty Alipay number makes the screen offer the Alipay entry (zhifubao_num visible)
        // instead of a bound account.
        me.addProperty("alipayCardNumber", "");
        MainActivity main = Me.tab(server, "me");
        ShowBankActivity bank = Me.tapOpen(main.findViewById(R.id.layout_me_bank_layout), ShowBankActivity.class);
        // Only the last four digits of the card are shown.
        assertEquals("**** **** **** 0001", Me.text(bank, R.id.bank_kahao_tv));
        assertEquals("中国银行", Me.text(bank, R.id.bankname_tv));
        assertEquals(View.VISIBLE, bank.findViewById(R.id.zhifubao_num).getVisibility());

        // A wrong password gets 密码错误 and opens no edit screen.
        unlock(bank, R.id.bank_ll, "wrong123");
        Me.waitToast("密码错误");

        // The right password on the Alipay entry opens the edit screen titled for Alipay details.
        unlock(bank, R.id.zhifubao_num, Me.PASSWORD);
        BankEditActivity alipay = Backend.next(BankEditActivity.class);
        assertEquals("填写支付宝信息", Me.title(alipay));
        Me.type(alipay, R.id.yifubao_edit_et, "13900001234");
        Me.type(alipay, R.id.zhifubao_edit_name_tv, "王医生");
        alipay.findViewById(R.id.bank_edit_btn).performClick();
        Me.waitFor("the Alipay account to be saved", alipay::isFinishing);
        // Saving writes the number straight into doctor 101's server row.
        assertEquals("13900001234", me.get("alipayCardNumber").getAsString());
        Me.returnResult(alipay, bank);
        // The account screen gets the result of the edit screen and masks the number: 13900001234
        // shows as seven asterisks plus its last four digits, 1234.
        assertEquals("*******1234", Me.text(bank, R.id.zhifubaohao_tv));

        unlock(bank, R.id.bank_ll, Me.PASSWORD);
        BankEditActivity card = Backend.next(BankEditActivity.class);
        // The bank card edit screen is prefilled with the current card number.
        assertEquals("6222000000000000001", Me.text(card, R.id.bank_edit_et));
        int mark = server.calls.size();
        BankListActivity banks = Me.tapOpen(card.findViewById(R.id.bank_edit_rl), BankListActivity.class);
        Me.waitCall(server, mark, "doctorperson/banklist");
        ListView list = (ListView) banks.findViewById(R.id.activity_listview_listView);
        Me.waitFor("the bank list", () -> list.getAdapter() != null);
        // The bank list numbers its rows from 1, each on its own line.
        assertEquals("1. 中国银行\n2. 中国工商银行\n3. 中国建设银行\n", Me.rows(list));
        Me.tapRow(list, "中国工商银行");
        // Choosing a bank returns it to the card edit screen; saving then stores the new bank name
        // on the server and shows it on the account screen.
        Me.returnResult(banks, card);
        assertEquals("中国工商银行", Me.text(card, R.id.bank_edit_bankname_tv));
        card.findViewById(R.id.bank_edit_btn).performClick();
        Me.waitFor("the bank card to be saved", card::isFinishing);
        assertEquals("中国工商银行", me.get("bankName").getAsString());
        Me.returnResult(card, bank);
        assertEquals("中国工商银行", Me.text(bank, R.id.bankname_tv));
    }

    @Test
    public void accountScreenDeletesTheBankCard() {
        JsonObject me = bankCard();
        MainActivity main = Me.tab(server, "me");
        ShowBankActivity bank = Me.tapOpen(main.findViewById(R.id.layout_me_bank_layout), ShowBankActivity.class);
        // A long press on the card row asks whether to delete it; the confirmation sends the
        // delete request.
        bank.findViewById(R.id.bank_ll).performLongClick();
        int mark = server.calls.size();
        Me.confirm(null);
        Me.waitCall(server, mark, "doctorperson/deletebank");
        // Deleting leaves an empty card number in the row rather than removing the field.
        assertEquals("", me.get("bankCardNumber").getAsString());
        // With no card, the add-card entry shows and the card row is gone.
        Me.waitFor("the card to go", () -> bank.findViewById(R.id.bank_num).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bank.findViewById(R.id.bank_ll).getVisibility());
    }

    @Test
    public void giftsListTheDoctorsOwn() {
        MainActivity main = Me.tab(server, "me");
        int mark = server.calls.size();
        MyGiftActivity gifts = Me.tapOpen(main.findViewById(R.id.layout_me_giftRelativeLayout), MyGiftActivity.class);
        // The gift list is loaded from the server; the seeded data holds two gifts, both received.
        Me.waitCall(server, mark, "doctorperson/mygift");
        assertEquals("我的礼品", Me.title(gifts));
        Me.waitFor("the gifts", () -> ((ListView) gifts.findViewById(R.id.my_gift_listView)).getAdapter() != null);
        // The rows are joined with line breaks, in the order given here: gift, status, date.
        assertEquals("鲜花\n已收到\n2029-08-01\n锦旗\n已收到\n2029-07-01\n", Me.rows((ListView) gifts.findViewById(R.id.my_gift_listView)));
    }
}
