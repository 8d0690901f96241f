/*
 * Looks up the status of payment transactions through the payment SDK and lists the records it
 * returns. onCreate sets up the toolbar and the button, then runs a first query straight away.
 * hitApi reads the transaction id and reference number, shows the loader and passes the activity's
 * handler to PaymentInitialization.getTransactionStatus. The SDK replies on that handler with
 * SUCCESS, where obj is a list of PaymentDetailsVO, or FAIL, where obj is a message. handleMessage
 * clears the old output, turns each record into a string map, round-trips the maps through JSON
 * and adds one row per record to llResult. The options menu shows or hides the filter panel.
 */
package com.melvevia.golden_star.paynear.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pnsol.sdk.interfaces.PaymentTransactionConstants;
import com.pnsol.sdk.payment.PaymentInitialization;
import com.pnsol.sdk.vo.PaymentDetailsVO;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.CustomLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing PaymentTransactionConstants lets handleMessage use SUCCESS and FAIL without
 * qualification.
 */
public class TransactionStatus extends AppCompatActivity implements PaymentTransactionConstants {

	private Button status;
	private EditText trxnId, refNo;
	private TextView result;
	CustomLoader loader;
	LinearLayout llResult,llfilter;
	/**
	 * Mirrors whether llfilter is shown and starts false, so the first tap on the filter action
	 * shows the panel.
	 */
	boolean visibleFlag=false;

	/**
	 * Holds one map per shown record, with keys RId, MID, Status, Approved, RRN, Date and Amount,
	 * and is rebuilt on every reply.
	 */
	public ArrayList<HashMap<String, String>> TransList = new ArrayList<>();
	/**
	 * JSON text of TransList from the last SUCCESS reply.
	 */
	public String TransArray = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transaction_status);
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		toolbar.setTitle("Transaction Status");
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
		status = (Button) findViewById(R.id.status);
		trxnId = (EditText) findViewById(R.id.trxnid);
		refNo = (EditText) findViewById(R.id.refno);
		result = (TextView) findViewById(R.id.result);
		llResult = (LinearLayout) findViewById(R.id.ll_result);
		llfilter = (LinearLayout) findViewById(R.id.ll_filter);
		status.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				hitApi();
			}
		});
		// On first creation both fields are empty, so this query sends merchantTransactionId 0L
		// and an empty reference number.
		hitApi();
	}

	private void hitApi(){
		// The loader is dismissed in handleMessage, when the SDK posts a reply, or in the catch
		// branches below, when no query is made.
		loader.show();
		loader.setCancelable(false);
		loader.setCanceledOnTouchOutside(false);
		String tStr = trxnId.getText().toString();
		String reference_no= refNo.getText().toString();
		if( (tStr == null && tStr.isEmpty()) || (reference_no==null && reference_no.isEmpty()) ){
			Toast.makeText(this, "Enter Transaction id", Toast.LENGTH_SHORT).show();
		}
		else{
			try
			{
				PaymentInitialization  paymentIns = new PaymentInitialization(getApplicationContext());
				// Stays 0L when the id field is empty; "123" parses to 123L, and "12a" throws,
				// which leads to the NumberFormatException branch.
				long merchantTransactionId=0L;
				if(!tStr.isEmpty())
					merchantTransactionId = Long.parseLong(tStr);
				paymentIns.getTransactionStatus(handler,merchantTransactionId,reference_no);
			}
			catch(NumberFormatException e) {
				e.printStackTrace();
				loader.dismiss();
				Toast.makeText(this, "Enter numeric transaction id", Toast.LENGTH_SHORT).show();
			}
			catch (RuntimeException e) {
				e.printStackTrace();
				loader.dismiss();
			}

		}
	}

	/**
	 * The Handler is created while the activity is being constructed on the main thread, so it
	 * uses the main looper and handleMessage may touch views directly.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loader.dismiss();
			// Each reply replaces what the one before showed.
			TransList.clear();
			llResult.removeAllViews();
			result.setText("");
			// SUCCESS: transaction list received
			if (msg.what == SUCCESS) {
				// Numbers records from 1 in list order and counts only non-null entries, so [a,
				// null, b] gives RId 1 and 2.
				int pos=1;
				ArrayList<PaymentDetailsVO> txnHistList = (ArrayList<PaymentDetailsVO>) msg.obj;
				for (PaymentDetailsVO vo : txnHistList) {
					// A null record has nothing to show and is skipped.
					if (vo == null) {
						continue;
					}
					Log.e("vo_data",""+vo.getTransactionVO().getMerchantRefInvoiceNo());
					HashMap<String, String> map = new HashMap<String, String>();
					if (vo != null) {
						map.put("RId", "" + pos);
						pos++;
					}
					map.put("MID", vo.getTransactionVO().getMerchantRefInvoiceNo());
					map.put("Status", vo.getTransactionVO().getStatus());
					map.put("Approved", ""+vo.getTransactionVO().isApproved());
					map.put("RRN", vo.getHostResponse().getRRN());
					map.put("Date", vo.getHostResponse().getDate());
					map.put("Amount", ""+vo.getHostResponse().getAmount());

					TransList.add(map);
				}
				Log.e("list",txnHistList.toString());
				// The maps are round-tripped through Gson and JSONArray. Gson leaves out null values,
				// so the fields that can be null are read with optString, which gives "" for them.
				TransArray = new Gson().toJson(TransList);
				Log.e("trans_array",TransArray);
				JSONArray array = null;
				try {
					array = new JSONArray(TransArray);
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						String rid = object.getString("RId");
						String mid = object.optString("MID");
						String status = object.optString("Status");
						// RId, Approved and Amount were built with string concatenation, so they
						// are never null and getString finds them.
						String approved = object.getString("Approved");
						String rrn = object.optString("RRN");
						String date = object.optString("Date");
						String amount = object.getString("Amount");

						// Rows are added in array order, so the screen keeps the SDK's record
						// order.
						inflateTransaction(rid,mid,status,approved,rrn,date,amount);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// FAIL: error message from the SDK
			if (msg.what == FAIL) {
				// The "" + form turns a null obj into the text "null".
				String exp = (String) msg.obj;
				result.setText("" + exp);
			}
		}
	};


	/**
	 * Inflates one pos_transaction_detail row, fills it from the strings and appends it to
	 * llResult below the earlier rows.
	 */
	public void inflateTransaction(String rid,String mid,String status,String approved,String rrn,String date,String amount) {
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent the row's own root layout params are not applied, and addView gives
		// it default LinearLayout params.
		View addView = layoutInflater.inflate(R.layout.pos_transaction_detail, null);

		TextView txtrId = (TextView) addView.findViewById(R.id.tv_record);
		TextView txtMId = (TextView) addView.findViewById(R.id.tv_merchant_ref_no);
		TextView txtStatus = (TextView) addView.findViewById(R.id.tv_trans_status);
		TextView txtApproved = (TextView) addView.findViewById(R.id.tv_trans_approved);
		TextView txtRrn = (TextView) addView.findViewById(R.id.tv_rrn);
		TextView txtDate = (TextView) addView.findViewById(R.id.tv_date);
		TextView txtAmount = (TextView) addView.findViewById(R.id.tv_amount);

		txtrId.setText("Record :"+rid);
		txtMId.setText(mid);
		txtApproved.setText(""+approved);
		txtRrn.setText(rrn);
		txtDate.setText(date);
		txtAmount.setText(amount);

		// Only "Declined", in any letter case, shows as Failed; any other status, including the ""
		// that optString returns for a missing Status, shows as Success.
		if(status.equalsIgnoreCase("Declined")) {
			txtStatus.setText("Failed");
		}
		else {
			txtStatus.setText("Success");
		}

		llResult.addView(addView);

	}

	  @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.menu_filter, menu);
	        return true;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Toggle the filter panel when the filter action is selected.
	        int id = item.getItemId();

	        //noinspection SimplifiableIfStatement
	        if (id == R.id.action_filter) {
	            // Each selection flips visibleFlag and the panel's visibility together, so the two
	            // stay in step.
	            if(visibleFlag) {
	            	visibleFlag = false;
	            	llfilter.setVisibility(View.GONE);
				}
	            else {
	            	visibleFlag = true;
	            	llfilter.setVisibility(View.VISIBLE);
				}

	            return true;
	        }
	        return super.onOptionsItemSelected(item);
	    }
}
