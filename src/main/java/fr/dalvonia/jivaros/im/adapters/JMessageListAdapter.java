/*
 * Backs a chat ListView. Each stored message becomes a MessageListItem holding its row type,
 * status, color, image url and scaled image size, and getView inflates one of six row layouts
 * chosen by rowType and fills it. Rows are recycled through a ViewHolder kept as the view tag, so
 * the six row type constants, getViewTypeCount and the rowType values must stay in step. addRow
 * merges incoming messages by entityId or local id, so a known message only gets its status
 * updated. Failed text rows open a retry popup that posts a resend event on the default EventBus.
 * Image and location rows read their view tag to open an image dialog or a geo intent, and
 * animations run only while setScrolling(true) is in effect.
 */
package fr.dalvonia.jivaros.im.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralberia.chatsdk.Utils.ChatSDKUiHelper;
import com.ralberia.chatsdk.Utils.DialogUtils;
import com.ralberia.chatsdk.Utils.ImageUtils;
import com.ralberia.chatsdk.Utils.volley.ChatSDKToast;
import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.view.ChatBubbleImageView2;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.events.EventData;
import fr.dalvonia.jivaros.im.utils.JDateString;
import fr.dalvonia.jivaros.im.utils.JLog;
import fr.dalvonia.jivaros.im.utils.LinkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Message list for chat.
 */
public class JMessageListAdapter extends BaseAdapter
{
	private static final String TAG = "JMessageListAdapter";
	private static final boolean DEBUG = false;

	private LayoutInflater inflater;

	private Activity mActivity;
	/**
	 * Read only in getView. When true, a row whose sender equals the previous row's sender gets an
	 * invisible avatar instead of a looked-up one.
	 */
	private boolean hideMultipleImages = false;
	private List<MessageListItem> listData = new ArrayList<>();

	/**
	 * Gate for animateSided and animateContent; set through setScrolling.
	 */
	private boolean isScrolling = false;

	/**
	 * Even values are the current user's rows, and getView relies on rowType % 2 == 0 to pick the
	 * side. getViewTypeCount returns 6, so the values must stay in 0..5.
	 */
	private static final int TYPE_TEXT_USER = 0; // text message user
	private static final int TYPE_TEXT_FRIEND = 1; // text message friend
	private static final int TYPE_IMAGE_USER = 2; // image message user
	private static final int TYPE_IMAGE_FRIEND = 3; // image message friend
	private static final int TYPE_LOCATION_USER = 4; // location message user
	private static final int TYPE_LOCATION_FRIEND = 5; // location message friend


	/**
	 * Overwritten at the start of every getView call with the view type of the row being bound.
	 */
	private int type = -1;

	private boolean handledWelvomeMessage = false;

	public   JMessageListAdapter(Activity a) {
		mActivity = a;
		inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 200 dp in pixels, e.g. density 2.0 gives 400.
		maxWidth = (int) ((200 * mActivity.getResources().getDisplayMetrics().density));
	}

	/**
	 * A null list is replaced by an empty one, so getCount returns 0. The list is kept by
	 * reference, so addRow and clear change the caller's list too.
	 */
	public JMessageListAdapter(Activity a, List<MessageListItem> list){
		mActivity = a;
		if (null == list ) {
			list = new ArrayList<MessageListItem>();
		}
		this.listData = list;
		if (JIMContext.DEBUG) {
			dumpForDebug();
		}
		inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		maxWidth = (int) ((200 * mActivity.getResources().getDisplayMetrics().density));
	}

	public static List< MessageListItem> makeList(Activity a, List<BMessage> list) {
		 return  MessageListItem.makeList(a,list);
	}

	public List<MessageListItem> getListData() {
		return listData;
	}

	/**
	 * Stores the reference as given and refreshes the ListView.
	 */
	public void setListData(List<MessageListItem> data) {
		listData = data;
		if (JIMContext.DEBUG) {
			dumpForDebug();
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the rowType computed by MessageListItem.getRowType, which is 0..5 for text, image
	 * and location messages.
	 */
	public int getItemViewType(int position) {

			MessageListItem message = listData.get(position);

			return message.rowType;

	}

	/**
	 * Must equal the number of row type constants, or recycled views could be handed to the wrong
	 * row type.
	 */
	public int getViewTypeCount() {
		return 6;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	/**
	 * Returns 0 instead of throwing when the list is null or the position is past its end.
	 */
	@Override
	public long getItemId(int position) {
		if (listData==null)
			return 0;
		if (position >= listData.size())
			return 0;
		return listData.get(position).id;
	}

	int  maxWidth;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// All binding runs inside this try. Any exception replaces the row with a plain TextView
		// that shows the error text.
		try {


			type = getItemViewType(position);

			MessageListItem message = listData.get(position);



			boolean currentUser;

			// Example: TYPE_IMAGE_FRIEND is 3, and 3 % 2 is 1, so the row is treated as a friend's
			// row.
			currentUser = (message.rowType%2==0);

			final ViewHolder holder;

			// A new view gets its layout and the views specific to its type here, then the shared
			// views from loadDefaults, and the holder is stored as its tag. A recycled view is
			// handed back only for the same view type, so its holder already has the matching
			// fields.
			if (convertView == null) {
					holder = new ViewHolder();

				switch (type) {

					case TYPE_TEXT_USER:

						convertView = inflater.inflate(R.layout.fragment_jchat_chat_message_row_text_message_user, null);
						holder.txtContent = (TextView) convertView.findViewById(R.id.txt_content);
						holder.txtStatut = (TextView) convertView.findViewById(R.id.txt_statut);
						holder.imgStatu = (ImageView) convertView.findViewById(R.id.img_echec);

						break;

					case TYPE_TEXT_FRIEND:
						convertView = inflater.inflate(R.layout.fragment_jchat_chat_message_row_text_message_friend, null);
						holder.txtContent = (TextView) convertView.findViewById(R.id.txt_content);
						break;
					case TYPE_IMAGE_USER:
						convertView = inflater.inflate(R.layout.chat_sdk_row_image_message_user, null);
						holder.progressBar = (ProgressBar) convertView.findViewById(R.id.chat_sdk_progress_bar);
						holder.image = (ChatBubbleImageView2) convertView.findViewById(R.id.chat_sdk_image);
						break;
					case TYPE_IMAGE_FRIEND:
						convertView = inflater.inflate(R.layout.chat_sdk_row_image_message_friend, null);
						holder.progressBar = (ProgressBar) convertView.findViewById(R.id.chat_sdk_progress_bar);
						holder.image = (ChatBubbleImageView2) convertView.findViewById(R.id.chat_sdk_image);
						break;

					// Location rows reuse the image layouts, since both show a bubble image.
					case TYPE_LOCATION_USER:
						convertView = inflater.inflate(R.layout.chat_sdk_row_image_message_user, null);
						holder.progressBar = (ProgressBar) convertView.findViewById(R.id.chat_sdk_progress_bar);
						holder.image = (ChatBubbleImageView2) convertView.findViewById(R.id.chat_sdk_image);
						break;

					case TYPE_LOCATION_FRIEND:
						convertView = inflater.inflate(R.layout.chat_sdk_row_image_message_friend, null);
						holder.progressBar = (ProgressBar) convertView.findViewById(R.id.chat_sdk_progress_bar);
						holder.image = (ChatBubbleImageView2) convertView.findViewById(R.id.chat_sdk_image);



						break;
					default:

				}

				loadDefaults(holder, convertView, currentUser);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			switch (type) {



				case TYPE_TEXT_USER:

					holder.txtContent.setText(message.text==null ?"":message.text);

					LinkUtils.addLinks(holder.txtContent);
					holder.txtContent.setLinkTextColor(ContextCompat.getColor(mActivity,R.color.w_1));

					// Clears any retry listener left on a recycled row by an earlier failed
					// message.
					holder.linearLayoutMessage.setOnClickListener(null);
					// Status 1 is still sending, 2 is sent and 3 is a failed send. Any other value
					// leaves the status views as the recycled row had them.
					switch (message.status) {
						case 1: {
							holder.txtTime.setVisibility(View.GONE);
							holder.txtStatut.setText("Envoi en cours …");
							holder.txtStatut.setVisibility(View.VISIBLE);
							holder.txtStatut.setTextColor(ContextCompat.getColor(mActivity,R.color.c_1));
							holder.imgStatu.setVisibility(View.VISIBLE);
							holder.imgStatu.setImageResource(R.drawable.ico_im_envoi_en_cours_bleu);
							holder.imgStatu.setEnabled(false);
							holder.txtContent.setEnabled(false);
							break;
						}
						case 2: {

							holder.txtStatut.setVisibility(View.GONE);
							holder.imgStatu.setVisibility(View.GONE);
							holder.txtTime.setVisibility(View.VISIBLE);
							holder.imgStatu.setEnabled(false);
							holder.txtContent.setEnabled(false);

							// Only the last row shows the sent label, e.g. position 9 in a list of
							// 10. Earlier sent rows keep the status label hidden and show the time
							// instead.
							if (listData != null && listData.size()>0) {
								if (position == listData.size() -1) {

									holder.txtStatut.setText("Envoyé");

									holder.txtStatut.setVisibility(View.VISIBLE);
									holder.txtStatut.setTextColor(ContextCompat.getColor(mActivity,R.color.c_1));
								}
							}

							break;
						}
						case  3: {

							holder.txtTime.setVisibility(View.GONE);
							holder.txtStatut.setVisibility(View.VISIBLE);
							holder.txtStatut.setTextColor(ContextCompat.getColor(mActivity,R.color.o_2));
							holder.imgStatu.setVisibility(View.VISIBLE);
							holder.imgStatu.setImageResource(R.drawable.ico_im_echec_orange);
							holder.txtStatut.setText("Echec d’envoi");
							holder.imgStatu.setEnabled(true);
							holder.txtContent.setEnabled(true);
							// A new popup is built on each bind. Tapping the bubble shows it below
							// the bubble, and nothing happens if popupWindowsort returned null.
							PopupWindow popupWindow = popupWindowsort(message);



							holder.linearLayoutMessage.setOnClickListener(view -> {
								if (popupWindow != null) {
									popupWindow.showAsDropDown(holder.linearLayoutMessage);
								}
							});


							break;
						}

					}


					animateContent((View)holder.txtContent.getParent(),null);

					// falls through to the shared text handling


				case TYPE_TEXT_FRIEND:

					// Friend rows get their text and links here. User rows reach this line by
					// falling through and repeat the same binding.
					holder.txtContent.setText(message.text==null ?"":message.text);

					LinkUtils.addLinks(holder.txtContent);

					animateContent((View)holder.txtContent.getParent(),null);

					break;
				case TYPE_IMAGE_USER:
				case TYPE_IMAGE_FRIEND:
					// getBubbleImageViewFromRow sets the image's tag to message.text, which the
					// click listener splits to get the image url.
					getBubbleImageViewFromRow(holder.image,holder.progressBar,message);
					holder.image.setOnClickListener(new showImageDialogClickListener());

					break;
				case TYPE_LOCATION_USER:
				case TYPE_LOCATION_FRIEND:
					getBubbleImageViewFromRow(holder.image,holder.progressBar,message);
					// The tag set to message.text is split on commas by openGoogleMaps to read the
					// latitude and longitude.
					holder.image.setOnClickListener(new openGoogleMaps());

					break;

				default:

			}


			// Sender ids are compared as long values, so consecutive rows from the same sender
			// hide every avatar after the first.
			if (hideMultipleImages && position != 0 && message.sender == listData.get(position - 1).sender) {
				holder.profilePicImage.setVisibility(View.INVISIBLE);

			} else {

				// The sender is loaded from the local database by its local id on every bind.
				BUser sender = DaoCore.daoSession.getBUserDao().load(message.sender);

				if (sender == null) {
					if (holder.profilePicImage != null) {
						holder.profilePicImage.setImageResource(R.drawable.ico_avatar_bytel_copy);
					}
					if (holder.txtSender != null) {
								holder.txtSender.setText(convertView.getResources().getString(R.string.jiv_im_chat_default_chat_author));
					}
				} else if (holder.txtSender != null) {
					// The bot gets its own avatar and no sender name.
					if (sender.getName() != null && sender.getName().equals(JIMContext.BOT_RESOURCE_NAME)) {
						if (holder.profilePicImage != null) {
							holder.profilePicImage.setImageResource(R.drawable.ico_bytel);
						}
						holder.txtSender.setVisibility(View.GONE);

					} else {
						if (sender.getName() != null && !sender.getName().isEmpty()) {
							// A non-empty name is followed by a suffix string. A null or empty
							// name falls back to the default author string.
							holder.txtSender.setText(sender.getName() +" "+ convertView.getResources().getString(R.string.jiv_im_chat_author_suffix));
						} else {
							holder.txtSender.setText(convertView.getResources().getString(R.string.jiv_im_chat_default_chat_author));
						}

						holder.txtSender.setVisibility(View.VISIBLE);

						if (holder.profilePicImage != null) {

							// The default avatar is set first, so a sender without an avatar does
							// not keep a recycled row's bitmap.
							holder.profilePicImage.setImageResource(R.drawable.ico_avatar_bytel_copy);
							String avatar = sender.getAvatar();
							if (avatar != null) {
								// The avatar is stored as Base64-encoded image bytes.
								byte[] decodedString = Base64.decode(avatar, Base64.DEFAULT);
								Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

								holder.profilePicImage.setImageBitmap(decodedByte);
							}
						}
					}
				}
			}
			holder.txtTime.setText(message.time);

			// Slides the time from the left on user rows and from the right otherwise, only while
			// scrolling.
			animateSided(holder.txtTime,currentUser,null);
		}catch (Exception e) {
			JLog.HandleError(e);

			TextView textView = new TextView( mActivity);
			textView.setTextColor(mActivity.getResources().getColor(R.color.p_2));
			textView.setText("Erreur : "+e.toString());
			return textView;
		}

		return convertView;
	}


	 /**
	  * The popup has two entries. Position 0 posts a JResendData event carrying the message, and
	  * any other entry only dismisses the popup. Width is fixed at 380 pixels and elevation is set
	  * only on API 21 and later. Any exception is logged and returns null, which getView checks
	  * for before showing the popup.
	  */
	 private PopupWindow popupWindowsort(MessageListItem message) {

		try {

			PopupWindow popup = new PopupWindow(mActivity);
			ArrayList<String> list = new ArrayList<>();
			list.add("Réessayer".toUpperCase());
			list.add("Annuler".toUpperCase());
			ArrayAdapter<String> aA = new ArrayAdapter<>(mActivity, R.layout.item_popup, list);
			ListView mListView = new ListView(mActivity);

			mListView.setDivider(null);
			mListView.setBackgroundResource(R.color.w_6);
			mListView.setAdapter(aA);
			mListView.setOnItemClickListener((parent, view, position, id) -> {

				if (position == 0) {
					EventBus.getDefault().post(new EventData<>(EventData.Keys.JResendData, message));

					if (popup != null) {
						popup.dismiss();
					}

				} else {
					if (popup != null) {
						popup.dismiss();
					}
				}

			});

			popup.setFocusable(true);
			popup.setWidth(380);
			popup.setHeight((LinearLayout.LayoutParams.WRAP_CONTENT));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				popup.setElevation(5.0f);
			}
			popup.setBackgroundDrawable(null);
			popup.setContentView(mListView);

			return popup;
		} catch(Exception ex) {

			Log.e(TAG," "+ex.toString());
			return  null;
		}
	}



	/**
	 * Returns true only when the message is appended. It returns false for null, for a message
	 * with no entityId that is not at status 1, and for a match with an existing row, whose status
	 * is updated in place.
	 */
	public  boolean addRow(MessageListItem message) {
		 if (message==null)
		 	return  false;
		// status 1: message still being sent
		if (message.entityId == null && message.status != 1) {
			return false;
		}

		for (MessageListItem m : listData) {
			// && binds tighter than ||, so a row matches on an equal non-null entityId or on an
			// equal non-zero local id. For example, a row added with id 5 at status 1 and later added again
			// with an entityId and status 2 matches on id 5. Only its status is updated.
			if (m.entityId != null && m.entityId.equals(message.entityId)  || m.id != 0 && m.id == message.id) {
				m.status = message.status;
				notifyDataSetChanged();
				return false;
			}
		}

		listData.add(message);
		notifyDataSetChanged();
		return true;
	}
	/**
	 * Empties the shared list in place and refreshes the ListView.
	 */
	public void clear() {
		listData.clear();
		notifyDataSetChanged();
	}

	/**
	 * Looks up the views common to all row layouts. findViewById returns null for an id a layout
	 * lacks, which is why getView checks profilePicImage and txtSender for null.
	 */
	private void loadDefaults(ViewHolder holder, View view, boolean currentUser) {
		holder.profilePicImage = (ImageView) view.findViewById(R.id.img_user_image);
		holder.txtTime = (TextView) view.findViewById(R.id.txt_time);
		holder.txtSender = (TextView) view.findViewById(R.id.txt_name_agent);
		holder.linearLayoutMessage = (LinearLayout) view.findViewById(R.id.linearLayout_message);
	}



	/**
	 * A display-ready copy of a message. The constructor turns the color string into an int
	 * through setColor, and extracts a url only for image (type 1) and location (type 2) messages.
	 */
	public static class MessageListItem {
		public  MessageListItem(long id,String entityId ,  int type ,int rowType,int status, long senderId  , String profilePicUrl,  String time, String  text
				, String color , String  textColor){
			this.type = type;
			this.id = id;
			this.status = status;
			this.sender = senderId;
			this.entityId = entityId;
			this.profilePicUrl = profilePicUrl;
			this.time = time;
			this.text = text;

			this.color = setColor(color);

			this.textColor = textColor;
			this.rowType = rowType;


			// 1: image message, 2: location message
			if (type == 1 || type == 2) {
				url = getUrl(text, type);
			}

		}

		public String entityId;
		public String profilePicUrl;
		public String time;
		public String text;
		public String txt_name_agent;
		public String textColor;
		public int type;
		public int status;
		public int color ;
		public int rowType;
		public long sender;
		/**
		 * Local database id, 0 when the message has none. addRow matches rows by this id only when
		 * it is non-zero.
		 */
		private long id;
		/**
		 * Scaled width and height for image and location bubbles. When it is null,
		 * getBubbleImageViewFromRow neither resizes nor loads the image.
		 */
		private 	int[] dimensions = null;

		private String url;


		/**
		 * Returns null for a null message and uses 0 for a missing id. The image size uses
		 * maxWidth when it is non-zero, otherwise 200 dp from the activity. If neither is
		 * available, dimensions stay null.
		 */
		public static MessageListItem fromBMessage(BMessage bmessage , int maxWidth ,  Activity a) {
			if (bmessage == null) {
				return null;
			}
			Long id = bmessage.getId();
			if (id == null) {
				id = 0L;
			}
			BUser user = bmessage.getBUserSender();

			// The row side is decided by comparing the sender's entity id with the current user.
			Boolean isCurrentUser = JIMContext.isCurrentUser(user.getEntityID());

			int rowType = getRowType(bmessage.getType(),isCurrentUser);

			MessageListItem messageItem = new MessageListItem(
					id,
					bmessage.getEntityID(),
					bmessage.getType(),
					rowType,
					bmessage.getStatusOrNull(),
					user.getId(),
					user.getThumbnailPictureURL(),
					String.valueOf(JDateString.getReadableDate(bmessage.getDate())),
					bmessage.getText(),
					user.getMessageColor() ,
					user.getTextColor());
			if (maxWidth != 0) {
				messageItem.setDimension(maxWidth);
			}else if (a != null){
				messageItem.setDimension((int) (200 * a.getResources().getDisplayMetrics().density));
			}


			return messageItem;
		}


		/**
		 * Skips messages without an entityId, drops image and location items whose dimensions
		 * could not be computed, then reverses the order, so the first message given ends up last.
		 */
		public static List<MessageListItem> makeList(Activity a,List<BMessage> messages) {

			List<MessageListItem> list = new ArrayList<>();
			int maxWidth = (int) ((200 * a.getResources().getDisplayMetrics().density));
			for (BMessage item : messages) {
				if (item.getEntityID() != null) {
					MessageListItem messageListItem = fromBMessage(item, maxWidth, null);
					// text messages (type 0) are kept without dimensions
					if (messageListItem != null && (messageListItem.type == 0 || messageListItem.dimensions != null)) {
						list.add(messageListItem);
					}
				}
			}
			Collections.reverse(list);

			return list;
		}

		/**
		 * Expects four space-separated fields "r g b a", with r, g and b as fractions scaled by
		 * 255 and alpha as an integer. For example, "0.5 0.25 1 255" gives argb(255, 127, 63,
		 * 255). Any other field count gives a random color. A malformed number throws
		 * NumberFormatException out of setColor, because this call runs inside its catch block.
		 */
		private static int getColorFromDec(String color) {
			String[] colorStr = color.split(" ");
			if (colorStr.length != 4) {
				return BMessage.randomColor();
			}
			return Color.argb(Integer.parseInt(colorStr[3]), (int)(Float.parseFloat(colorStr[0]) * 255), (int)(Float.parseFloat(colorStr[1]) * 255), (int)(Float.parseFloat(colorStr[2]) * 255));
		}

		/**
		 * A string not parsed by Color.parseColor is routed to the
		 * space-separated decimal format.
		 */
		private static int setColor(String color){

			// Null or "Red" gives a random color. Any other string is tried with Color.parseColor
			// first.
			int rep = -1;

			if (color==null || color.equals("Red") ) {

				rep = BMessage.randomColor();
			}else {
				try {

					rep = Color.parseColor(color);

				} catch (Exception  ex) {
					rep = getColorFromDec(color);
				}
			}


			return rep;
		}

		/**
		 * Maps message type 0, 1 or 2 to the user or friend constant for that kind of row. Any
		 * other type gives -1.
		 */
		private static int getRowType (int type,Boolean isCurrentUser) {
			int rowType;
			switch (type) {
				case 0: // text
					rowType = isCurrentUser ? JMessageListAdapter.TYPE_TEXT_USER : JMessageListAdapter.TYPE_TEXT_FRIEND;
					break;
					case 1: // image
						rowType =  isCurrentUser ? JMessageListAdapter.TYPE_IMAGE_USER : JMessageListAdapter.TYPE_IMAGE_FRIEND;
					break;
				case 2: // location
					rowType =  isCurrentUser ? JMessageListAdapter.TYPE_LOCATION_USER : JMessageListAdapter.TYPE_LOCATION_FRIEND;
					break;
				default:
					rowType = -1;
					break;

			}

			return rowType;
		}

		/**
		 * For an image, the url is the second comma-separated field if there is one, else the
		 * whole text, e.g. "a,b,c" gives "b". For a location, fields are split on commas, or on
		 * '&' when there is no comma, and the url is the fourth field, else the third. With fewer
		 * than three fields the exception is swallowed and the url stays empty.
		 */
		private  static String getUrl(String text , int type) {

			String url="";
			String[] param = text.split(",");

			if (type == 1) {
				url = param.length > 1 ? param[1] : param[0];
			} else if (type == 2){

				if (param.length == 1) {
					param = text.split("&");
				}

				try {
					url = param.length > 3 ? param[3] : param[2];
				}catch (Exception ex){

				}


			}


			return url;
		}


		@Override
		public String toString() {
			return "MessageListItem{" +
					"entityId='" + entityId + '\'' +
					", profilePicUrl='" + profilePicUrl + '\'' +
					", time='" + time + '\'' +
					", text='" + text + '\'' +
					", txt_name_agent='" + txt_name_agent + '\'' +
					", textColor='" + textColor + '\'' +
					", type=" + type +
					", status=" + status +
					", color=" + color +
					", rowType=" + rowType +
					", sender=" + sender +
					", id=" + id +
					", dimensions=" + Arrays.toString(dimensions) +
					", url='" + url + '\'' +
					'}';
		}

		/**
		 * Parses the last comma-separated field of text into a size and scales it to maxWidth. A
		 * result that is not two values, a null text or any parse failure leaves dimensions null.
		 */
		private void setDimension(int maxWidth){
			try{
				String[] urls;

				urls = text.split(",");

				dimensions = ImageUtils.getDimentionsFromString(urls[urls.length - 1]);
				dimensions = ImageUtils.calcNewImageSize(dimensions, maxWidth);

				if (dimensions.length != 2){
					dimensions = null;
				}
			}
			catch (Exception e){
				dimensions = null;
			}
		}

		private int getColor() {

			if (status == 1) {

				return Color.parseColor("#C3C2C4");

			} else {
				return  color;
			}

		}


	}

	/**
	 * Inner class holding the views found for one row. Views a row type's layout does not have
	 * stay null.
	 */
	class ViewHolder {
		TextView txtContent, txtStatut;

		TextView txtTime, txtSender;
		ProgressBar progressBar;
		ImageView imgStatu;

		LinearLayout linearLayoutMessage;
		ImageView profilePicImage;
		ChatBubbleImageView2 image;
	}

	public void setScrolling(boolean scrolling) {
		isScrolling = scrolling;
	}

	/**
	 * Does nothing unless scrolling. select true loads the slide-from-left animation and false the
	 * slide-from-right one, and the listener may be null.
	 */
	private void animateSided( View view , boolean select, Animation.AnimationListener listener) {
		if (!isScrolling)
			return;
		if (select) {
			view.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.expand_slide_form_left));
		}else {
			view.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.expand_slide_form_right));
		}

		view.getAnimation().setAnimationListener(listener);
		view.animate();
	}
	private void animateContent( View view , Animation.AnimationListener listener) {
		if (!isScrolling)
			return;


		view.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.fade_in_expand));
		view.getAnimation().setAnimationListener(listener);
		view.animate();
	}

	/**
	 * Sizes the bubble from the scaled dimensions, adding padding and the point size to the width
	 * and padding to the height. For example, 400x300 with padding 10 and point 8 gives 418x310.
	 * The load callback hides the progress bar on completion or success, and on failure clears the
	 * image and shows the progress bar again.
	 */
	private ChatBubbleImageView2 getBubbleImageViewFromRow(ChatBubbleImageView2 image, ProgressBar progressBar, final MessageListItem message){
			final ChatBubbleImageView2  rowImage = image;
			rowImage.setTag(message.text);

	    final  ProgressBar rowProgress = progressBar;

		ChatBubbleImageView2.LoadDone imageDone = new ChatBubbleImageView2.LoadDone() {
			@Override
			public void onDone() {
				if (rowProgress.getVisibility() == View.VISIBLE)
					rowProgress.setVisibility(View.INVISIBLE);
			}

			@Override
			public void immediate(boolean success) {

				if (success)
				{
					if (rowProgress.getVisibility() == View.VISIBLE)
						rowProgress.setVisibility(View.INVISIBLE);

					animateContent(rowImage,null);
				}
				else
				{
					rowImage.clearCanvas();

					if (rowProgress.getVisibility() == View.INVISIBLE)
						rowProgress.setVisibility(View.VISIBLE);
				}
			}
		};

			if (message.dimensions != null) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rowImage.getLayoutParams();

				params.width = (int) (message.dimensions[0] + rowImage.getImagePadding() + rowImage.getPointSize());
				params.height = message.dimensions[1] + rowImage.getImagePadding();
				rowImage.setLayoutParams(params);

				rowImage.loadFromUrl(message.url, imageDone, message.dimensions[0], message.dimensions[1]);

			}

		return rowImage;
	}

	/**
	 * The tag's first two comma-separated fields are parsed as latitude and longitude, so a tag in
	 * another form throws from onClick.
	 */
	public class openGoogleMaps implements View.OnClickListener
	{
		@Override
		public void onClick(View arg0) {
			String[] coordinates = ((String)arg0.getTag()).split(",");
			openLocationInGoogleMaps(Double.parseDouble(coordinates[0]), Double.parseDouble(coordinates[1]));
		}

		// Open the location with a geo intent
		private void openLocationInGoogleMaps(Double lat, Double lng) {
			try {

				// Locale.ENGLISH keeps '.' as the decimal separator in the geo URI whatever the
				// device locale is.
				String geoUri = String.format(Locale.ENGLISH, "geo:%f,%f?q=%f,%f (%s)", lat, lng, lat, lng, "Mark");
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
				mActivity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No app can handle the geo intent
				ChatSDKToast.toastAlert(mActivity, "This phone does not have google maps.");
			}
		}
	}

	/**
	 * Hides the keyboard, then opens an image dialog centred on the clicked view, using the tag's
	 * first comma-separated field as the url. A view with no tag only shows a toast.
	 */
	public class showImageDialogClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View arg0) {
			ChatSDKUiHelper.hideSoftKeyboard(mActivity);
			if(arg0.getTag() != null) {
				String imageUrl = ((String)arg0.getTag()).split(",")[0];

				PopupWindow dialog = DialogUtils.getImageDialog(mActivity, imageUrl, DialogUtils.LoadTypes.LOAD_FROM_URL);

				dialog.showAtLocation(arg0, Gravity.CENTER,0,0);
			}
			else
				ChatSDKToast.toastAlert(mActivity, "Cant show image.");

		}
	}
	/**
	 * Writes a verbose log line for each row. The constructor and setListData call it only when
	 * JIMContext.DEBUG is set.
	 */
	private void dumpForDebug() {
		if (listData == null ||  listData.size() == 0) {
			Log.v(TAG, "dumpForDebug: no datas");
		} else {
			Log.v(TAG, "dumpForDebug: start dump of " + listData.size() + " elements");
			for (int idx = 0; idx < listData.size(); idx++) {
				MessageListItem message = listData.get(idx);
				Log.v(TAG, "dumpForDebug: idx : " + idx + " row type " + message.rowType+" id : "+message.entityId +" sender : "+ message.sender+ " date : "+ message.time+ " message : "+ message.text);
			}
			Log.v(TAG, "dumpForDebug: end dump of " + listData.size() + " elements");
		}
	}



}
