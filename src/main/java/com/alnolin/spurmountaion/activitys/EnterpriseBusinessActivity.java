/*
 * Shows a grid of enterprise service categories and opens a fixed web page for whichever tile is
 * tapped. onCreate loads the layout and binds the title and back button. It then calls loadData,
 * which turns each Department row into a SpurCatalogEnitity, gives the list to an
 * EnterpriseViewAdapter on the grid and registers a tap callback. The callback gets the tapped
 * item's row id and label, parses the id to an int and picks the URL for that category. It passes
 * the label and URL to IntentClassChange.startHandsMake. Each row id in the table must match a
 * switch case for its tile to open its own page.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.EnterpriseViewAdapter;
import com.alnolin.spurmountaion.entity.SpurCatalogEnitity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业办事-界面
 */
public class EnterpriseBusinessActivity extends BaseActivity {

    private ImageButton imgbtn_back;
    private MyGridView personal_gridview;
    /**
     * Built in loadData; it holds the category list and reports taps through its
     * EnterpriseCallBack instead of a grid item listener.
     */
    private EnterpriseViewAdapter Dedapter;
    /**
     * Each row is {label, row id}, and each id is the decimal string of the row's own index, 0 to
     * 21. The tap switch parses the id back to choose the URL, so adding or reordering rows needs
     * a matching change to the cases.
     */
    private String[][] Department = new String[][]
            {{"设立变更", "0"},{"年审年检", "1"},{"行业准盈", "2"}, {"证照资质", "3"},{"登记备案", "4"},{"破产注销", "5"},{"知识产权", "6"},{"项目申报", "7"},{"城市建设", "8"},{"土地房产", "9"},{"质量检查", "10"},{"广播电视", "11"},{"医疗卫生", "12"},{"新闻出版", "13"},{"环保绿化", "14"},{"农林渔业", "15"},{"水利水务", "16"},{"商务活动", "17"},{"交通运输", "18"},
                    {"公安消防", "19"},{"安全防护", "20"},{"劳动保障", "21"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_personalbusiness layout; the title text set in findViewById labels
        // this screen.
        setContentView(R.layout.activity_personalbusiness);
        // The grid has to be bound before loadData, which attaches the adapter to
        // personal_gridview.
        findViewById();
        loadData();
    }

    /**
     * Takes no arguments, so it overloads rather than overrides Activity.findViewById, and the
     * calls inside it with an id still reach the framework method.
     */
    private void findViewById() {
        personal_gridview = (MyGridView) findViewById(R.id.personal_gridview);
        ((TextView) findViewById(R.id.txtTitle)).setText("企业办事");

        imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
        // Sets the button visible in code rather than relying on the layout's default visibility.
        imgbtn_back.setVisibility(View.VISIBLE);
        imgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the items in table order, so the grid shows all 22 tiles in the order of the array.
     * For example, row 3 yields the label from Department[3][0] and rowid "3".
     */
    private void loadData() {
        Dedapter = new EnterpriseViewAdapter(this);
        List<SpurCatalogEnitity> list = new ArrayList<>();
        SpurCatalogEnitity s;
        for (int i = 0, length = Department.length; i < length; i++) {
            s = new SpurCatalogEnitity();
            s.setDataName(Department[i][0]);
            s.setRowid(Department[i][1]);
            list.add(s);
        }
        // The data is set before the adapter is attached, so the grid has the full list as soon as
        // the adapter is in place.
        Dedapter.setData(list);
        personal_gridview.setAdapter(Dedapter);
        // Taps come back as the item's string row id and label, not its grid position, so the
        // switch below keys on the id from the table.
        Dedapter.setEnterpriseListener(new EnterpriseViewAdapter.EnterpriseCallBack() {
            @Override
            public void onEnterClickLister(String rowId, String dataName) {
                // parseInt throws NumberFormatException on a non-numeric id. The ids here come
                // only from the Department table, where every id is numeric.
                int pid = Integer.parseInt(rowId);
                // Two URL families are used: one server path that shares a wbtreeid and adds a
                // per-category sertid, and one list page keyed by a per-category wbtreeid alone.
                // For example, tapping the fourth tile delivers rowId "3", pid 3 and the
                // wbtreeid=1174 list.
                switch (pid) {
                    case 0: //设立变更
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://203.0.113.10:8081/wsbsdt/qybslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1621&sertid=58c993da-e7-4-7eab869b3417e&typePeoOrInc=incfw");
                        break;
                    case 1: //年审年检
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://203.0.113.10:8081/wsbsdt/qybslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1621&sertid=58c994e-a733-7eab869b3417e&typePeoOrInc=incfw");
                        break;
                    case 2: //行业准盈
                        // From here on, the cases switch between the two URL families with no
                        // fixed pattern, so check each case on its own when editing.
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://gzfw.city.example/qybslist.jsp?urltype=tree.TreeTempUrl&wbtreeid=1173");
                        break;
                    case 3: //证照资质
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://gzfw.city.example/qybslist.jsp?urltype=tree.TreeTempUrl&wbtreeid=1174");
                        break;
                    case 4: // 登记备案
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://gzfw.city.example/qybslist.jsp?urltype=tree.TreeTempUrl&wbtreeid=1175");
                        break;
                    case 5: //破产注销
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://203.0.113.10:8081/wsbsdt/qybslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1621&sertid=58c993da-e807-454e-33-79b3bg0e&typePeoOrInc=incfw");
                        break;
                    case 6: // 知识产权
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://gzfw.city.example/qybslist.jsp?urltype=tree.TreeTempUrl&wbtreeid=1178");
                        break;
                    case 7: // 项目申报
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://gzfw.city.example/qybslist.jsp?urltype=tree.TreeTempUrl&wbtreeid=1179");
                        break;
                    case 8: // 城市建设
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://gzfw.city.example/qybslist.jsp?urltype=tree.TreeTempUrl&wbtreeid=1180");
                        break;
                    case 9: //土地房产
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://203.0.113.10:8081/wsbsdt/qybslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1621&sertid=58c9e7-454e-a733-7eab869b3417e&typePeoOrInc=incfw");
                        break;
                    case 10: //质量检查
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://203.0.113.10:8081/wsbsdt/qybslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1621&sertid=33-7eab869b3417e&typePeoOrInc=incfw");
                        break;
                    case 11: // 广播电视
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://gzfw.city.example/qybslist.jsp?urltype=tree.TreeTempUrl&wbtreeid=1183");
                        break;
                    case 12: // 医疗卫生
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://gzfw.city.example/qybslist.jsp?urltype=tree.TreeTempUrl&wbtreeid=1184");
                        break;
                    case 13: // 新闻出版
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://gzfw.city.example/qybslist.jsp?urltype=tree.TreeTempUrl&wbtreeid=1186");
                        break;
                    case 14: //环保绿化
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://203.0.113.10:8081/wsbsdt/qybslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1621&sertid=a-e7-454e-a733-7eab869b3417e&typePeoOrInc=incfw");
                        break;
                    case 15: //农林渔业
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://203.0.113.10:8081/wsbsdt/qybslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1621&sertid=58c993da-e7-454e-eab869b3417e&typePeoOrInc=incfw");
                        break;
                    case 16: // 水利水务
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://gzfw.city.example/qybslist.jsp?urltype=tree.TreeTempUrl&wbtreeid=1189");
                        break;
                    case 17: // 商务活动
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://gzfw.city.example/qybslist.jsp?urltype=tree.TreeTempUrl&wbtreeid=1191");
                        break;
                    case 18: //交通运输
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://203.0.113.10:8081/wsbsdt/qybslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1621&sertid=59c994e-a733-7eab869b3417e&typePeoOrInc=incfw");
                        break;
                    case 19: //公安消防
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://gzfw.city.example/qybslist.jsp?urltype=tree.TreeTempUrl&wbtreeid=1193");
                        break;
                    case 20: //安全防护
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://203.0.113.10:8081/wsbsdt/qybslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1621&sertid=54e-a733-7eab869b3417e&typePeoOrInc=incfw");
                        break;
                    case 21: //劳动保障
                        IntentClassChange.startHandsMake(EnterpriseBusinessActivity.this,dataName, "http://203.0.113.10:8081/wsbsdt/qybslb.jsp?urltype=tree.TreeTempUrl&wbtreeid=1621&sertid=58c993da-e7-454e-a7869b3417e&typePeoOrInc=incfw");
                        break;
                    // An id with no case opens nothing and shows no message.
                    default:
                        break;
                }
            }
        });
    }
}
