package tm.zzt.app.domain;

/**
 * 活动</br>
 * HotActivity 目前没什么不同，只做一个标记
 * 
 * 
 */
public class HotActivity extends SpecialSellingActivity {

}
