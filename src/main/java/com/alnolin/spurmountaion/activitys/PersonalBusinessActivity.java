/*
 * Offers a grid of personal service categories and opens a web page for the one tapped. loadData
 * turns each PersonalTab row into a SpurCatalogEnitity that carries the label as its name and the
 * numeric string as its row id. It hands that list to PersonalViewAdapter and registers a callback
 * on it. The callback receives an id and a title, parses the id, and picks through a switch the
 * page URL to pass with the title to IntentClassChange.startHandsMake.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.PersonalViewAdapter;
import com.alnolin.spurmountaion.entity.SpurCatalogEnitity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class PersonalBusinessActivity extends BaseActivity{
	private MyGridView personal_gridview;
	private ImageButton imgbtn_back;
	private PersonalViewAdapter Padapter;
	/**
	 * Each row is {label, id}. The ids run as decimal strings from "0" to "15" in row order,
	 * matching the case numbers of the switch in loadData one for one.
	 */
	private String[][] PersonalTab={{"生育收养","0"},{"户籍护照","1"},{"教育培训","2"},
		{"医疗卫生","3"},{"土地房产","4"},{"社会保障","5"},{"纳税申报","6"},
		{"交通旅游","7"},{"出境入境","8"},{"公安司法","9"},{"民族宗教","10"},
		{"公用事业","11"},{"离休退休","12"},{"死亡殡葬","13"},{"证件办理","14"},
		{"综合其他","15"}};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalbusiness);
	    // Views must be bound before loadData, which sets the adapter on personal_gridview.
	    findViewById();
	    loadData();
	}
	private void findViewById(){
		personal_gridview=(MyGridView) findViewById(R.id.personal_gridview);
		((TextView)findViewById(R.id.txtTitle)).setText("个人办事");
		imgbtn_back=(ImageButton) findViewById(R.id.imgbtn_back);
		// The back button is made visible and only finishes this activity.
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	private void loadData() {
		// A new adapter is made on each loadData call; loadData runs once, from onCreate.
		Padapter = new PersonalViewAdapter(this);
		// 新建List
		List<SpurCatalogEnitity> data_list = new ArrayList<SpurCatalogEnitity>();
		// The loop copies every row in order, so data_list keeps the order of PersonalTab.
		int size=PersonalTab.length;
		// 获取数据
		for (int i = 0; i < size; i++) {
			// Only the name and row id are set on each entity; no other field is filled here.
			SpurCatalogEnitity sce = new SpurCatalogEnitity();
			sce.setDataName(PersonalTab[i][0]);
			sce.setRowid(PersonalTab[i][1]);
			data_list.add(sce);
		}
		Padapter.setData(data_list);
		personal_gridview.setAdapter(Padapter);
		// The listener is registered after setAdapter, and the callback works from the id and
		// title it is given rather than from a grid position.
		Padapter.setPersonalListener(new PersonalViewAdapter.DisparkViewOnClick() {
			@Override
			public void onClickLister(String personId, String PersonTitle) {
				// 按条目ID打开对应服务的办事页面
				switch(Integer.parseInt(personId)){
				
				    // Integer.parseInt throws NumberFormatException for a non-numeric id, and a
				    // number outside 0 to 15 matches no case, so the tap does nothing. Every case
				    // passes the same context and the tapped title, and the URLs share one path
				    // and query that differ only in the sertid value.
				    case 0: //生育收养  
						IntentClassChange.startHandsMake(PersonalBusinessActivity.this,PersonTitle, "http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=4028978148160b8d0148169b0d3d0075e&typePeoOrInc=peoservice");
						break;
				
					case 1: //户籍护照
						IntentClassChange.startHandsMake(PersonalBusinessActivity.this, PersonTitle,"http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=4028978148160b8d014816a17fa90078e&typePeoOrInc=peoservice");
						break;
			        case 2: //教育培训
								IntentClassChange.startHandsMake(PersonalBusinessActivity.this,PersonTitle, "http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=4028978148160b8d014816a0abce0077e&typePeoOrInc=peoservice");
								break;		
						
			        case 3: //医疗卫生
								IntentClassChange.startHandsMake(PersonalBusinessActivity.this,PersonTitle, "http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=4028978148160b8d014816a29ca2007ae&typePeoOrInc=peoservice");
								break;	
								
			        case 4: //土地房产
								IntentClassChange.startHandsMake(PersonalBusinessActivity.this,PersonTitle, "http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=4028978148160b8d014816a2c99d007be&typePeoOrInc=peoservice");
								break;	
								
			        case 5: //社会保障
								IntentClassChange.startHandsMake(PersonalBusinessActivity.this,PersonTitle, "http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=4028978148160b8d014816a323ae007de&typePeoOrInc=peoservice");
								break;		
								
			        case 6: //纳税申报
							    IntentClassChange.startHandsMake(PersonalBusinessActivity.this,PersonTitle, "http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=4028978148160b8d014816a3614d007ee&typePeoOrInc=peoservice");
								break;
								
			        case 7: //交通旅游
								IntentClassChange.startHandsMake(PersonalBusinessActivity.this, PersonTitle,"http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=4028978148160b8d014816a3ada50080e&typePeoOrInc=peoservice");
								break;				
										
			        case 8: //出境入境
								IntentClassChange.startHandsMake(PersonalBusinessActivity.this,PersonTitle, "http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=40289781481a0a0901481a74aaea0059e&typePeoOrInc=peoservice");
								break;
								
			        case 9: //公安司法
								IntentClassChange.startHandsMake(PersonalBusinessActivity.this,PersonTitle, "http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=40289781481a0a0901481a752795005ae&typePeoOrInc=peoservice");
								break;
	
			        case 10: //民族宗教
								IntentClassChange.startHandsMake(PersonalBusinessActivity.this,PersonTitle, "http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=4028978148160b8d014816a42a1e0083e&typePeoOrInc=peoservice");
								break;		
										
			        case 11: //公用事业
								IntentClassChange.startHandsMake(PersonalBusinessActivity.this,PersonTitle, "http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=4028978148160b8d014816a45ba20084e&typePeoOrInc=peoservice");
								break;
								
			        case 12: //离休退休
								IntentClassChange.startHandsMake(PersonalBusinessActivity.this,PersonTitle, "http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=4028978148160b8d014816a4939d0085e&typePeoOrInc=peoservice");
								break;		
									
			        case 13: //死亡殡葬
								IntentClassChange.startHandsMake(PersonalBusinessActivity.this,PersonTitle, "http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=4028978148160b8d014816a4ba8a0086e&typePeoOrInc=peoservice");
								break;
							// Like every other case, this one ends in break, so one tap never runs
							// a second case's start call.
							case 14: //证件办理
								 IntentClassChange.startHandsMake(PersonalBusinessActivity.this,PersonTitle, "http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=4028978148160b8d014816a4e5780087e&typePeoOrInc=peoservice");
								break;
								
			        case 15: //综合其他
								IntentClassChange.startHandsMake(PersonalBusinessActivity.this,PersonTitle, "http://203.0.113.10:8081/wsbsdt/grbslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1620&sertid=4028978148160b8d014816a512f70088e&typePeoOrInc=peoservice");
								break;						        
				}
			}
		});
	}
	
}
