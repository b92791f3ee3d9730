package MTT;

import com.qq.taf.holder.JceArrayHolder;

import java.util.Map;

/**
 * 对外提供的接口
 */
public interface PublicPrx
{
	/**
	 * 检索版本更新
	 *
	 * Function name: checkUpdate
	 * Return type: int
	 *
	 * @param ureq UpdateReq
	 * @param rsp UpdateRsp (out)
	 */
	int checkUpdate(UpdateReq ureq, UpdateRspHolder rsp);

	/**
	 * 检索版本更新
	 *
	 * Function name: checkUpdate
	 * Return type: int
	 *
	 * @param ureq UpdateReq
	 * @param rsp UpdateRsp (out)
	 * @param _ctx Map
	 */
	int checkUpdate(UpdateReq ureq, UpdateRspHolder rsp, Map _ctx);

	/**
	 * 检索版本更新 Async
	 *
	 * Function name: checkUpdate
	 * Return type: void
	 *
	 * @param cb PublicPrxCallback Callback
	 * @param ureq UpdateReq
	 */
	void async_checkUpdate(PublicPrxCallback cb, UpdateReq ureq);

	/**
	 * 检索版本更新 Async
	 *
	 * Function name: checkUpdate
	 * Return type: void
	 *
	 * @param cb PublicPrxCallback Callback
	 * @param ureq UpdateReq
	 * @param _ctx Map
	 */
	void async_checkUpdate(PublicPrxCallback cb, UpdateReq ureq, Map _ctx);

	/**
	 * Function name: reportAct
	 * Return type: int
	 *
	 * @param actReq ActionReq
	 * @param actRsp ActionRsp (out)
	 */
	int reportAct(ActionReq actReq, ActionRspHolder actRsp);

	/**
	 * Function name: reportAct
	 * Return type: int
	 *
	 * @param actReq ActionReq
	 * @param actRsp ActionRsp (out)
	 * @param _ctx Map
	 */
	int reportAct(ActionReq actReq, ActionRspHolder actRsp, Map _ctx);

	/**
	 * Async
	 *
	 * Function name: reportAct
	 * Return type: void
	 *
	 * @param cb PublicPrxCallback Callback
	 * @param actReq ActionReq
	 */
	void async_reportAct(PublicPrxCallback cb, ActionReq actReq);

	/**
	 * Async
	 *
	 * Function name: reportAct
	 * Return type: void
	 *
	 * @param cb PublicPrxCallback Callback
	 * @param actReq ActionReq
	 * @param _ctx Map
	 */
	void async_reportAct(PublicPrxCallback cb, ActionReq actReq, Map _ctx);

	/**
	 * Function name: reportFeedBack
	 * Return type: int
	 *
	 * @param feedReq FeedBackReq
	 */
	int reportFeedBack(FeedBackReq feedReq);

	/**
	 * Function name: reportFeedBack
	 * Return type: int
	 *
	 * @param feedReq FeedBackReq
	 * @param _ctx Map
	 */
	int reportFeedBack(FeedBackReq feedReq, Map _ctx);

	/**
	 * Async
	 *
	 * Function name: reportFeedBack
	 * Return type: void
	 *
	 * @param cb PublicPrxCallback Callback
	 * @param feedReq FeedBackReq
	 */
	void async_reportFeedBack(PublicPrxCallback cb, FeedBackReq feedReq);

	/**
	 * Async
	 *
	 * Function name: reportFeedBack
	 * Return type: void
	 *
	 * @param cb PublicPrxCallback Callback
	 * @param feedReq FeedBackReq
	 * @param _ctx Map
	 */
	void async_reportFeedBack(PublicPrxCallback cb, FeedBackReq feedReq, Map _ctx);

	/**
	 *  获取banner图片
	 *
	 * Function name: getBanner
	 * Return type: int
	 *
	 * @param bannerReq BannerReq
	 * @param bannerRsp BannerRsp (out)
	 */
	int getBanner(BannerReq bannerReq, BannerRspHolder bannerRsp);

	/**
	 *  获取banner图片
	 *
	 * Function name: getBanner
	 * Return type: int
	 *
	 * @param bannerReq BannerReq
	 * @param bannerRsp BannerRsp (out)
	 * @param _ctx Map
	 */
	int getBanner(BannerReq bannerReq, BannerRspHolder bannerRsp, Map _ctx);

	/**
	 *  获取banner图片 Async
	 *
	 * Function name: getBanner
	 * Return type: void
	 *
	 * @param cb PublicPrxCallback Callback
	 * @param bannerReq BannerReq
	 */
	void async_getBanner(PublicPrxCallback cb, BannerReq bannerReq);

	/**
	 *  获取banner图片 Async
	 *
	 * Function name: getBanner
	 * Return type: void
	 *
	 * @param cb PublicPrxCallback Callback
	 * @param bannerReq BannerReq
	 * @param _ctx Map
	 */
	void async_getBanner(PublicPrxCallback cb, BannerReq bannerReq, Map _ctx);

	/**
	 * Function name: genGuid
	 * Return type: int
	 *
	 * @param uReq Request
	 * @param _result JceArrayHolder (out)
	 */
	int genGuid(Request uReq, JceArrayHolder _result);

	/**
	 * Function name: genGuid
	 * Return type: int
	 *
	 * @param uReq Request
	 * @param _result JceArrayHolder (out)
	 * @param _ctx Map
	 */
	int genGuid(Request uReq, JceArrayHolder _result, Map _ctx);

	/**
	 * Async
	 *
	 * Function name: genGuid
	 * Return type: void
	 *
	 * @param cb PublicPrxCallback Callback
	 * @param uReq Request
	 */
	void async_genGuid(PublicPrxCallback cb, Request uReq);

	/**
	 * Async
	 *
	 * Function name: genGuid
	 * Return type: void
	 *
	 * @param cb PublicPrxCallback Callback
	 * @param uReq Request
	 * @param _ctx Map
	 */
	void async_genGuid(PublicPrxCallback cb, Request uReq, Map _ctx);


}
