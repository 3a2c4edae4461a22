/*
 * Turns a JSON array of search records into a ResultBundle made of up to four sections: a text
 * summary, related articles, doctors with their expert answers, and treatment methods. The parse
 * method walks the records, reads each optional block, and builds a section only when that block
 * has data. Headers are built from the record's displayData, while serviceData is stored unchanged
 * on every section as its DiseaseTag. Method summaries are mapped by Gson through the
 * SerializedName annotations; every other field is copied by hand through the static setter
 * helpers. Every model is Parcelable, and each writeToParcel must keep the same field order as the
 * matching Parcel constructor.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the bundle built by the most recent successful pass of parse, so callers read the result
 * from lastBundle rather than from the boolean return value.
 */
public class ArticleResultParser extends BaseModel {

	/**
	 * Starts as an empty bundle with all four sections null. It is replaced once for each record
	 * that parses without an exception, so after a run it holds only the last such record's
	 * bundle.
	 */
	public ResultBundle lastBundle = new ResultBundle();

	/**
	 * Returns true when every record parses and false on the first exception. With an empty array
	 * the loop never runs, true is returned, and lastBundle keeps its previous value. The context
	 * and callback parameters are not read here.
	 */
	@Override
	public boolean parse(Context context, JSONArray records,
			ParseCallback callback) {
		// Each record gets a fresh bundle. Earlier bundles are not kept, because lastBundle is
		// overwritten at the end of each pass.
		for (int i = 0; i < records.length(); i++) {
			ResultBundle resultBundle = new ResultBundle();
			try {
				JSONObject record = records.getJSONObject(i);
				String queryName = JsonUtils.optStringValue(record,
						"queryName", null);
				String startText = JsonUtils.optStringValue(record,
						"startText", null);
				JSONObject serviceDataObject = JsonUtils.optJSONObjectValue(
						record, "serviceData");
				// serviceData stays null when the record has no "serviceData" object. Every
				// section then stores a null diseaseTag, and writeParcelable accepts that null.
				DiseaseTag serviceData = null;
				if (serviceDataObject != null) {
					serviceData = new DiseaseTag();
					DiseaseTag.setDiseaseName(
							serviceData,
							JsonUtils.optStringValue(serviceDataObject,
									"diseaseName", null));
					DiseaseTag.setSubType(
							serviceData,
							JsonUtils.optStringValue(serviceDataObject,
									"subType", null));
				}
				// displayData drives the wording of every header. When it is absent, each header
				// below is set to the empty string instead.
				JSONObject displayDataObject = JsonUtils.optJSONObjectValue(
						record, "displayData");
				DisplayDisease displayData = null;
				if (displayDataObject != null) {
					displayData = new DisplayDisease();
					DisplayDisease.setDiseaseName(
							displayData,
							JsonUtils.optStringValue(displayDataObject,
									"diseaseName", null));
					DisplayDisease.setSubType(
							displayData,
							JsonUtils.optStringValue(displayDataObject,
									"subType", null));
				}

				String content = JsonUtils.optStringValue(record, "content",
						null);
				// The summary is built only for non-empty content. TextUtils.isEmpty treats both
				// null and "" as empty, so a record without text gets no summary section.
				if (!TextUtils.isEmpty(content)) {
					// 有内容
					SearchSummary summary = new SearchSummary();
					// With diseaseName "A" and subType "B" the header becomes 为您找到了【A】 followed by
					// 的【B】. A null subType leaves only the first part.
					if (displayData != null) {
						SearchSummary.setHeader(summary, "为您找到了【"
								+ DisplayDisease.getDiseaseName(displayData)
								+ "】");
						if (DisplayDisease.getSubType(displayData) != null) {
							SearchSummary.appendHeader(summary, "的【"
									+ DisplayDisease.getSubType(displayData)
									+ "】");
						}
					} else {
						// setHeader must run before setText. The text joins the header, a comma
						// and the content, so an empty header gives text that starts with ",".
						SearchSummary.setHeader(summary, "");
					}
					// Example: header 为您找到了【A】 and content "c" give the text 为您找到了【A】,c. The
					// content is also stored on its own by the next line.
					SearchSummary.setText(summary,
							SearchSummary.getHeader(summary) + "," + content);
					SearchSummary.setContent(summary, content);
					SearchSummary.setQueryName(summary, queryName);
					SearchSummary.setStartText(summary, startText);
					SearchSummary.setDiseaseTag(summary, serviceData);
					SearchSummary.setDisplayDisease(summary, displayData);
					ResultBundle.setSummary(resultBundle, summary );
				}
				JSONArray articleDataArray = record
						.optJSONArray("articleData");
				// A missing or empty "articleData" array adds no article section, so
				// getArticleSection returns null for that record.
				if (articleDataArray != null && articleDataArray.length() > 0) {
					// 文章
					ArticleSection section = new ArticleSection();
					// The header is built in three steps: the lead-in with the disease name, an
					// optional 的【subType】 part, and then the closing phrase. The order matters
					// because appendHeader concatenates onto the current header.
					if (displayData != null) {
						ArticleSection.setHeader(section, "下面是和【"
								+ DisplayDisease.getDiseaseName(displayData)
								+ "】");
						if (DisplayDisease.getSubType(displayData) != null) {
							ArticleSection.appendHeader(section, "的【"
									+ DisplayDisease.getSubType(displayData)
									+ "】");
						}
						ArticleSection.appendHeader(section, "有关的健康资讯");
					} else {
						ArticleSection.setHeader(section, "");
					}
					// For articles the text is simply a copy of the header; there is no body
					// content to append.
					ArticleSection.setText(section,
							ArticleSection.getHeader(section));

					ArticleSection.setQueryName(section, queryName);
					ArticleSection.setDiseaseTag(section, serviceData);
					ArticleSection.setDisplayDisease(section, displayData);
					ArticleSection.setStartText(section, startText);
					// Entries that are not JSON objects come back null from optJSONObject and are
					// skipped. The list can therefore be shorter than the array, and it can even
					// be empty while the section is still attached.
					ArrayList<ArticleItem> articles = new ArrayList<ArticleItem>();
					for (int j = 0; j < articleDataArray.length(); j++) {
						JSONObject articleJson = (JSONObject) articleDataArray
								.optJSONObject(j);
						if (articleJson != null) {
							ArticleItem item = new ArticleItem();
							// The fallbacks passed to JsonUtils are -1 for a missing id and null
							// for missing strings. For likeNum the fallback is 0.
							ArticleItem.setId(item,
									JsonUtils.optLongValue(articleJson,
											"articleInfoId", -1));
							ArticleItem.setTitle(item,
									JsonUtils.optStringValue(articleJson,
											"title", null));
							ArticleItem.setImgUrl(item,
									JsonUtils.optStringValue(articleJson,
											"imgUrl", null));

							ArticleItem.setLocationUrl(item,
									JsonUtils.optStringValue(articleJson,
											"locationUrl", null));
							ArticleItem.setSource(item,
									JsonUtils.optStringValue(articleJson,
											"source", null));
							ArticleItem.setLikeNum(item,
									JsonUtils.optLongValue(articleJson,
											"likeNum", 0));
							articles.add(item);
						}
					}
					ArticleSection.setArticles(section, articles);
					ResultBundle.setArticleSection(resultBundle, section);
				}

				// 医生与专家解答
				JSONArray doctorsJsonArray = record.optJSONArray("doctors");
				// Doctors are processed only when the "doctors" array is non-empty. The expert
				// answers are read inside this branch, so a record with answers but no doctors
				// keeps none of them.
				if (doctorsJsonArray != null && doctorsJsonArray.length() > 0) {
					DoctorSection doctorSection = new DoctorSection();
					ArrayList<DoctorItem> doctorsList = new ArrayList<DoctorItem>();
					for (int j = 0; j < doctorsJsonArray.length(); j++) {
						// Each doctor field is read with org.json's optString and optLong, which
						// give "" and 0 for missing keys. The TextUtils.isEmpty checks in the
						// header builder treat those values as absent.
						DoctorItem doctor = new DoctorItem();
						JSONObject doctorJson = doctorsJsonArray
								.optJSONObject(j);
						DoctorItem.setHead(doctor,
								doctorJson.optString("head"));
						DoctorItem.setDuty(doctor,
								doctorJson.optString("doctorDuty"));
						DoctorItem.setName(doctor,
								doctorJson.optString("doctorName"));
						DoctorItem.setDoctorId(doctor,
								doctorJson.optLong("doctorId"));
						DoctorItem.setHospital(doctor,
								doctorJson.optString("hospital"));
						DoctorItem.setDepartment(doctor,
								doctorJson.optString("department"));
						DoctorItem.setIntroduction(doctor,
								doctorJson.optString("introduction"));
						doctorsList.add(doctor);
						// The break runs after the third doctor has been added (j equals 0, 1, 2).
						// For example, five doctors in the JSON give a list of three.
						if (j == 2) {
							// 最多取三个医生
							break;
						}
					}
					// The list is never empty here, because the array has at least one element and
					// the first iteration adds one doctor before the loop can end. That makes
					// get(0) below valid.
					DoctorSection.setDoctors(doctorSection, doctorsList);

					// 根据第一个医生拼接标题
					DoctorItem firstDoc = doctorsList.get(0);

					// The title is built from the first doctor only. Hospital, department, and
					// name plus duty are each wrapped in 【】 and skipped when empty. Example:
					// hospital H, department D, name N and duty T give 来看看【H】【D】【N T】.
					StringBuilder confirmTagBuilder = new StringBuilder();
					confirmTagBuilder.append("来看看");
					if (!TextUtils.isEmpty(DoctorItem.getHospital(firstDoc))) {
						confirmTagBuilder.append("【");
						confirmTagBuilder
								.append(DoctorItem.getHospital(firstDoc));
						confirmTagBuilder.append("】");
					}
					if (!TextUtils.isEmpty(DoctorItem.getDepartment(firstDoc))) {
						confirmTagBuilder.append("【");
						confirmTagBuilder
								.append(DoctorItem.getDepartment(firstDoc));
						confirmTagBuilder.append("】");
					}
					if (!TextUtils.isEmpty(DoctorItem.getName(firstDoc))) {
						confirmTagBuilder.append("【");
						confirmTagBuilder.append(DoctorItem.getName(firstDoc));
						// The duty is appended inside the name brackets, after a space. It is
						// shown only when a name is present.
						if (!TextUtils.isEmpty(DoctorItem.getDuty(firstDoc))) {
							confirmTagBuilder.append(" ");
							confirmTagBuilder.append(DoctorItem.getDuty(firstDoc));
						}
						confirmTagBuilder.append("】");
					}
					// The ending depends on the capped list size, not on the JSON length. One
					// doctor ends with 怎么说吧, and three doctors end with 等3位专家怎么说吧.
					if (doctorsList.size() == 1) {
						confirmTagBuilder.append("怎么说吧");
					} else {
						confirmTagBuilder.append("等" + doctorsList.size()
								+ "位专家怎么说吧");
					}
					// As in the other sections, the text is the same string as the header.
					DoctorSection.setHeader(doctorSection, confirmTagBuilder.toString());
					DoctorSection.setText(doctorSection,
							DoctorSection.getHeader(doctorSection));
					DoctorSection.setQueryName(doctorSection, queryName);
					DoctorSection.setDiseaseTag(doctorSection, serviceData);
					DoctorSection.setDisplayDisease(doctorSection, displayData);
					DoctorSection.setStartText(doctorSection, startText);

					JSONArray expertAnswerArray = record
							.optJSONArray("expertAnswer");
					// When "expertAnswer" is missing or empty, expertAnswers stays null.
					// writeTypedList and createTypedArrayList round-trip that null through a
					// Parcel.
					if (expertAnswerArray != null
							&& expertAnswerArray.length() > 0) {
						ArrayList<ExpertAnswer> answers = new ArrayList<ExpertAnswer>();
						for (int j = 0; j < expertAnswerArray.length(); j++) {
							JSONObject articleJson = (JSONObject) expertAnswerArray
									.optJSONObject(j);
							if (articleJson != null) {
								ExpertAnswer answer = new ExpertAnswer();
								// Missing ids and playtimes fall back to -1, and a missing
								// trackLength falls back to 0. The tag ids are read as a long
								// array through JsonUtils.optLongArray.
								ExpertAnswer.setAnswerId(answer, JsonUtils.optLongValue(articleJson,
										"answerId", -1));
								ExpertAnswer.setDetailHead(answer, JsonUtils.optStringValue(articleJson,
										"detailHead", null));
								ExpertAnswer.setAnswerHead(answer, JsonUtils.optStringValue(articleJson,
										"answerHead", null));
								ExpertAnswer.setTitle(answer, JsonUtils.optStringValue(articleJson,
										"title", null));
								ExpertAnswer.setVideoUrl(answer, JsonUtils.optStringValue(articleJson,
										"videoUrl", null));
								ExpertAnswer.setDoctorName(answer, JsonUtils.optStringValue(articleJson,
										"doctorName", null));
								ExpertAnswer.setImgUrl(answer, JsonUtils.optStringValue(articleJson,
										"imgUrl", null));
								ExpertAnswer.setDoctorId(answer, JsonUtils.optLongValue(articleJson,
										"doctorId", -1));
								ExpertAnswer.setDoctorDuty(answer, JsonUtils.optStringValue(articleJson,
										"doctorDuty", null));
								ExpertAnswer.setPlaytimes(answer, JsonUtils.optLongValue(articleJson,
										"playtimes", -1));
								ExpertAnswer.setTrackLength(answer, JsonUtils.optLongValue(articleJson,
										"trackLength", 0));
								ExpertAnswer.setTagIds(answer, JsonUtils.optLongArray(articleJson,
										"tagIds"));
								answers.add(answer);
							}
						}
						DoctorSection.setExpertAnswers(doctorSection, answers);
					}

					// The doctor section is attached only after its header and optional answers
					// are complete.
					ResultBundle.setDoctorSection(resultBundle, doctorSection);
				}

				// The result is null when "methodSummaryList" is missing or Gson cannot map it.
				// The next check decides whether a treatment section is built.
				List<MethodSummary> methods = parseMethodSummaries(record);
				if (!CollectionUtils.isEmpty(methods)) {
					TreatmentSection section = new TreatmentSection();
					// 根据病种找调理方法
					if (displayData != null) {
						// Unlike the summary and article headers, this one uses only the disease
						// name and ignores subType. Example: disease A gives 为您找到了【A】的调养方法.
						TreatmentSection.setHeader(section, "为您找到了【"
								+ DisplayDisease.getDiseaseName(displayData)
								+ "】的调养方法");
					} else {
						TreatmentSection.setHeader(section, "");
					}
					TreatmentSection.setText(section,
							TreatmentSection.getHeader(section));
					TreatmentSection.setQueryName(section, queryName);
					TreatmentSection.setStartText(section, startText);
					TreatmentSection.setDiseaseTag(section, serviceData);
					TreatmentSection.setDisplayDisease(section, displayData);
					TreatmentSection.setMethods(section, methods);
					ResultBundle.setTreatmentSection(resultBundle, section);
				}

			} catch (Exception ex) {
				// Any exception in a record, including a null doctor entry, ends the whole parse
				// with false. lastBundle still holds the bundle from the last record that
				// finished.
				ex.printStackTrace();
				return false;
			}
			// This runs only after the record parsed fully, so a failed record never replaces
			// lastBundle.
			lastBundle = resultBundle;
		}
		return true;
	}

	/**
	 * Maps the record's "methodSummaryList" array to MethodSummary objects by serializing it back
	 * to a JSON string and handing that string to Gson. It returns null rather than throwing when
	 * the key is absent or the mapping fails.
	 */
	public final List<MethodSummary> parseMethodSummaries(JSONObject record) {
		List<MethodSummary> methods = null;
		JSONArray methodsArray = record.optJSONArray("methodSummaryList");
		if (methodsArray != null) {
			// JSONArray.toString gives the array's JSON text. Gson then reads it with a TypeToken
			// so the generic List<MethodSummary> type is kept.
			String methodsJson = methodsArray.toString();
			if (!TextUtils.isEmpty(methodsJson)) {
				try {
					// Gson fills the private fields through their SerializedName keys, down to
					// MethodInfo, MethodRelation and TagItem. Unknown keys are ignored, and
					// missing keys leave fields at their defaults.
					methods = new Gson().fromJson(methodsJson,
							new TypeToken<List<MethodSummary>>() {
							}.getType());
				} catch (Exception ex) {
					// A mapping failure is turned into null, so the caller simply leaves out the
					// treatment section.
					methods = null;
				}
			}
		}
		return methods;
	}

	/**
	 * Groups the four optional sections for one record. Any of them may be null when its JSON
	 * block was absent or empty.
	 */
	public static class ResultBundle implements Parcelable {
		public SearchSummary summary;
		public ArticleSection articleSection;
		public DoctorSection doctorSection;
		public TreatmentSection treatmentSection;


		public ArticleSection getArticleSection() {
			return articleSection;
		}

		public SearchSummary getSummary() {
			return summary;
		}

		public DoctorSection getDoctorSection() {
			return doctorSection;
		}

		public TreatmentSection getTreatmentSection() {
			return treatmentSection;
		}

		/**
		 * The static setters return the value they assign. parse ignores that return value and
		 * calls them only for their side effect.
		 */
		public static SearchSummary setSummary(ResultBundle object, SearchSummary value) {
			return  object.summary=value;
		}

		public static ArticleSection setArticleSection(ResultBundle object, ArticleSection value) {
			return  object.articleSection=value;
		}

		public static TreatmentSection setTreatmentSection(ResultBundle object, TreatmentSection value) {
			return  object.treatmentSection=value;
		}

		public static DoctorSection setDoctorSection(ResultBundle object, DoctorSection value) {
			return  object.doctorSection=value;
		}

		public static final Creator<ResultBundle> CREATOR = new Creator<ResultBundle>() {
			@Override
			public ResultBundle[] newArray(int size) {
				return new ResultBundle[size];
			}

			@Override
			public ResultBundle createFromParcel(final Parcel in) {
				return new ResultBundle(in);
			}
		};

		/**
		 * The four sections are written in a fixed order: summary, articles, doctors, treatment.
		 * writeParcelable records a marker for null, so absent sections survive the round trip.
		 */
		@Override
		public void writeToParcel(final Parcel parcel, final int flags) {
			parcel.writeParcelable(summary, flags);
			parcel.writeParcelable(articleSection, flags);
			parcel.writeParcelable(doctorSection, flags);
			parcel.writeParcelable(treatmentSection, flags);
		}

		/**
		 * Reads the sections in exactly the order writeToParcel wrote them. Each uses its own
		 * class's loader to rebuild the nested Parcelable.
		 */
		public ResultBundle(final Parcel in) {
			summary = (SearchSummary) in.readParcelable(SearchSummary.class.getClassLoader());
			articleSection = (ArticleSection) in.readParcelable(ArticleSection.class.getClassLoader());
			doctorSection = (DoctorSection) in.readParcelable(DoctorSection.class.getClassLoader());
			treatmentSection = (TreatmentSection) in.readParcelable(TreatmentSection.class.getClassLoader());
		}

		public ResultBundle() {
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}

	/**
	 * Holds the lead text for a record. The header carries the disease wording, and the text is
	 * header, comma and content joined.
	 */
	public static class SearchSummary implements Parcelable {
		/**
		 * text构成:header+","+content，用于拼接成完整的文本
		 */
		public String text, header, startText, queryName;
		public String content;
		public DiseaseTag diseaseTag;
		public DisplayDisease displayDisease;

		public String getText() {
			return text;
		}

		public String getHeader() {
			return header;
		}

		public String getStartText() {
			return startText;
		}

		public DiseaseTag getDiseaseTag() {
			return diseaseTag;
		}

		public String getQueryName() {
			return queryName;
		}

		public String getContent() {
			return content;
		}

		public DisplayDisease getDisplayDisease() {
			return displayDisease;
		}

		/**
		 * The static accessors take the target as an argument. parse uses them to read back the
		 * header it has just built.
		 */
		public static String getHeader(SearchSummary object) {
			return object.header;
		}

		public static String setText(SearchSummary object, String value) {
			return object.text=value;
		}

		public static String setHeader(SearchSummary object, String value) {
			return object.header=value;
		}

		public static String setContent(SearchSummary object, String value) {
			return object.content=value;
		}

		public static String setStartText(SearchSummary object, String value) {
			return object.startText=value;
		}

		/**
		 * Concatenates onto the current header with +=. If setHeader has not been called, Java
		 * string concatenation turns the null into the literal "null" at the front.
		 */
		public static String appendHeader(SearchSummary object, Object value) {
			return object.header+=value;
		}

		public static DisplayDisease setDisplayDisease(SearchSummary object, DisplayDisease value) {
			return  object.displayDisease=value;
		}

		public static DiseaseTag setDiseaseTag(SearchSummary object, DiseaseTag value) {
			return  object.diseaseTag=value;
		}

		public static String setQueryName(SearchSummary object,String queryName) {
			return object.queryName=queryName;
		}

		public static final Creator<SearchSummary> CREATOR = new Creator<SearchSummary>() {
			@Override
			public SearchSummary[] newArray(int size) {
				return new SearchSummary[size];
			}

			@Override
			public SearchSummary createFromParcel(final Parcel in) {
				return new SearchSummary(in);
			}
		};

		/**
		 * Strings and nested parcelables are written in a fixed sequence that ends with content.
		 * The Parcel constructor below must read them in the same sequence.
		 */
		@Override
		public void writeToParcel(final Parcel parcel, final int flags) {
			parcel.writeString(text);
			parcel.writeString(header);
			parcel.writeString(startText);
			parcel.writeString(queryName);
			parcel.writeParcelable(diseaseTag, flags);
			parcel.writeParcelable(displayDisease, flags);
			parcel.writeString(content);
		}

		/**
		 * Reads fields in exactly the order writeToParcel wrote them. Swapping any two reads would
		 * put strings into the wrong fields or misread the nested parcelables.
		 */
		public SearchSummary(final Parcel in) {
			text = in.readString();
			header = in.readString();
			startText = in.readString();
			queryName = in.readString();
			diseaseTag = in.readParcelable(DiseaseTag.class.getClassLoader());
			displayDisease = (DisplayDisease) in.readParcelable(DisplayDisease.class.getClassLoader());
			content = in.readString();
		}

		public SearchSummary() {
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}

	/**
	 * Holds the disease name and subtype from a record's "displayData" object. These values are
	 * what the section headers show.
	 */
	public static class DisplayDisease implements Parcelable {
		public String subType;
		public String diseaseName;

		public String getDiseaseName() {
			return diseaseName;
		}

		/**
		 * Static getters used by parse while building headers. The instance getter getDiseaseName
		 * returns the same field.
		 */
		public static String getDiseaseName(DisplayDisease object) {
			return  object.diseaseName;
		}

		public static String getSubType(DisplayDisease object) {
			return  object.subType;
		}

		public static String setDiseaseName(DisplayDisease object, String value) {
			return  object.diseaseName=value;
		}

		public static String setSubType(DisplayDisease object, String value) {
			return  object.subType=value;
		}

		public static final Creator<DisplayDisease> CREATOR = new Creator<DisplayDisease>() {
			@Override
			public DisplayDisease[] newArray(int size) {
				return new DisplayDisease[size];
			}

			@Override
			public DisplayDisease createFromParcel(final Parcel in) {
				return new DisplayDisease(in);
			}
		};

		/**
		 * diseaseName is written before subType, which is the reverse of the field declaration
		 * order. The constructor reads them in the same reversed order.
		 */
		@Override
		public void writeToParcel(final Parcel parcel, final int flags) {
			parcel.writeString(diseaseName);
			parcel.writeString(subType);
		}

		public DisplayDisease(final Parcel in) {
			diseaseName = in.readString();
			subType = in.readString();
		}

		public DisplayDisease() {
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}

	/**
	 * Has the same two fields as DisplayDisease but is filled from "serviceData". It is stored on
	 * each section as diseaseTag and is never used in a header.
	 */
	public static class DiseaseTag implements Parcelable {
		public String subType;
		public String diseaseName;

		public String getDiseaseName() {
			return diseaseName;
		}

		public String getSubType() {
			return subType;
		}

		public static String setDiseaseName(DiseaseTag object, String value) {
			return  object.diseaseName=value;
		}

		public static String setSubType(DiseaseTag object, String value) {
			return  object.subType=value;
		}

		public static final Creator<DiseaseTag> CREATOR = new Creator<DiseaseTag>() {
			@Override
			public DiseaseTag[] newArray(int size) {
				return new DiseaseTag[size];
			}

			@Override
			public DiseaseTag createFromParcel(final Parcel in) {
				return new DiseaseTag(in);
			}
		};

		/**
		 * Same pair of fields and the same order as DisplayDisease: name first, then subtype.
		 */
		@Override
		public void writeToParcel(final Parcel parcel, final int flags) {
			parcel.writeString(diseaseName);
			parcel.writeString(subType);
		}

		public DiseaseTag(final Parcel in) {
			diseaseName = in.readString();
			subType = in.readString();
		}

		public DiseaseTag() {
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}

	/**
	 * One article from "articleData". id is -1 and likeNum is 0 when those keys are missing.
	 */
	public static class ArticleItem implements Parcelable {
		public long id;
		public String title, imgUrl, locationUrl, source;
		public long likeNum;

		public static long setId(ArticleItem object, long value) {
			return  object.id=value;
		}

		public static String setTitle(ArticleItem object, String value) {
			return  object.title=value;
		}

		public static String setImgUrl(ArticleItem object, String value) {
			return  object.imgUrl=value;
		}

		public static String setLocationUrl(ArticleItem object, String value) {
			return  object.locationUrl=value;
		}

		public static String setSource(ArticleItem object, String value) {
			return  object.source=value;
		}

		public static long setLikeNum(ArticleItem object, long value) {
			return  object.likeNum=value;
		}

		public long getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getLocationUrl() {
			return locationUrl;
		}

		public String getSource() {
			return source;
		}

		public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
			@Override
			public ArticleItem[] newArray(int size) {
				return new ArticleItem[size];
			}

			@Override
			public ArticleItem createFromParcel(final Parcel in) {
				return new ArticleItem(in);
			}
		};

		/**
		 * Longs and strings are interleaved: id, four strings, then likeNum. The constructor
		 * mirrors this order exactly.
		 */
		@Override
		public void writeToParcel(final Parcel parcel, final int flags) {
			parcel.writeLong(id);
			parcel.writeString(title);
			parcel.writeString(imgUrl);
			parcel.writeString(locationUrl);
			parcel.writeString(source);
			parcel.writeLong(likeNum);
		}

		public ArticleItem(final Parcel in) {
			id = in.readLong();
			title = in.readString();
			imgUrl = in.readString();
			locationUrl = in.readString();
			source = in.readString();
			likeNum = in.readLong();
		}

		public ArticleItem() {
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}

	/**
	 * Section that holds the articles found for a record, together with the disease data and query
	 * context copied from that record.
	 */
	public static class ArticleSection implements Parcelable {
		public String text, header, startText, queryName;
		public ArrayList<ArticleItem> articles;
		public DiseaseTag diseaseTag;
		public DisplayDisease displayDisease;

		public String getText() {
			return text;
		}

		public String getHeader() {
			return header;
		}

		public ArrayList<ArticleItem> getArticles() {
			return articles;
		}

		public DiseaseTag getDiseaseTag() {
			return diseaseTag;
		}

		public String getQueryName() {
			return queryName;
		}

		public DisplayDisease getDisplayDisease() {
			return displayDisease;
		}

		public static String getHeader(ArticleSection object) {
			return object.header;
		}

		public static String setText(ArticleSection object, String value) {
			return object.text=value;
		}

		public static String setHeader(ArticleSection object, String value) {
			return object.header=value;
		}

		public static String setStartText(ArticleSection object, String value) {
			return object.startText=value;
		}

		/**
		 * Uses the raw ArrayList type, so the list's element type is not checked here. parse
		 * passes only ArticleItem lists.
		 */
		public static ArrayList setArticles(ArticleSection object, ArrayList value) {
			return  object.articles=value;
		}

		public static DiseaseTag setDiseaseTag(ArticleSection object, DiseaseTag value) {
			return  object.diseaseTag=value;
		}

		public static DisplayDisease setDisplayDisease(ArticleSection object, DisplayDisease value) {
			return  object.displayDisease=value;
		}

		public static String setQueryName(ArticleSection object, String queryName) {
			return object.queryName=queryName;
		}

		/**
		 * Behaves like SearchSummary.appendHeader: it needs a prior setHeader, because a null
		 * header would be concatenated as "null".
		 */
		public static String appendHeader(ArticleSection object, Object value) {
			return object.header+=value;
		}

		public static final Creator<ArticleSection> CREATOR = new Creator<ArticleSection>() {
			@Override
			public ArticleSection[] newArray(int size) {
				return new ArticleSection[size];
			}

			@Override
			public ArticleSection createFromParcel(final Parcel in) {
				return new ArticleSection(in);
			}
		};

		/**
		 * The article list is written last with writeTypedList. That handles a null list, which
		 * createTypedArrayList then reads back as null.
		 */
		@Override
		public void writeToParcel(final Parcel parcel, final int flags) {
			parcel.writeString(text);
			parcel.writeString(header);
			parcel.writeString(startText);
			parcel.writeString(queryName);
			parcel.writeParcelable(diseaseTag, flags);
			parcel.writeParcelable(displayDisease, flags);
			parcel.writeTypedList(articles);
		}

		/**
		 * The nested parcelables are read with explicit class loaders, and the articles are
		 * rebuilt through ArticleItem.CREATOR in the position where they were written.
		 */
		public ArticleSection(final Parcel in) {
			text = in.readString();
			header = in.readString();
			startText = in.readString();
			queryName = in.readString();
			diseaseTag = in.readParcelable(DiseaseTag.class.getClassLoader());
			displayDisease = (DisplayDisease) in.readParcelable(DisplayDisease.class.getClassLoader());
			articles = in.createTypedArrayList(ArticleItem.CREATOR);
		}

		public ArticleSection() {
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}


	/**
	 * One expert answer from "expertAnswer". Ids and playtimes default to -1 when missing, and
	 * trackLength defaults to 0.
	 */
	public static class ExpertAnswer implements Parcelable {

		public long answerId;
		public String detailHead;
		public String answerHead;
		public String title;
		public String videoUrl;
		public String doctorName;
		public String imgUrl;
		public long doctorId;
		public String doctorDuty;
		/**
		 * Filled from "tagIds" through JsonUtils.optLongArray. writeLongArray and createLongArray
		 * keep a null array null across a Parcel.
		 */
		public long[] tagIds;
		public long playtimes;
		public long trackLength;

		public long getPlaytimes() {
			return playtimes;
		}

		/**
		 * This instance setter sits beside a static overload with the same name. The static form
		 * takes the target as its first argument, and parse calls that one.
		 */
		public void setPlaytimes(long pts) {
			playtimes = pts;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public long getDoctorId() {
			return doctorId;
		}

		public String getDoctorDuty() {
			return doctorDuty;
		}

		public long[] getTagIds() {
			return tagIds;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public long getAnswerId() {
			return answerId;
		}

		public String getAnswerHead() {
			return answerHead;
		}

		public static long setAnswerId(ExpertAnswer object, long value) {
			return  object.answerId=value;
		}

		public static String setDetailHead(ExpertAnswer object, String value) {
			return  object.detailHead=value;
		}

		public static String setAnswerHead(ExpertAnswer object, String value) {
			return  object.answerHead=value;
		}

		public static String setTitle(ExpertAnswer object, String value) {
			return  object.title=value;
		}

		public static String setVideoUrl(ExpertAnswer object, String value) {
			return  object.videoUrl=value;
		}

		public static String setDoctorName(ExpertAnswer object, String value) {
			return  object.doctorName=value;
		}

		public static String setImgUrl(ExpertAnswer object, String value) {
			return  object.imgUrl=value;
		}

		public static long setDoctorId(ExpertAnswer object, long value) {
			return  object.doctorId=value;
		}

		public static String setDoctorDuty(ExpertAnswer object, String value) {
			return  object.doctorDuty=value;
		}

		public static long[] setTagIds(ExpertAnswer object, long[] value) {
			return  object.tagIds=value;
		}

		public static long setPlaytimes(ExpertAnswer object, long value) {
			return  object.playtimes=value;
		}

		public static long setTrackLength(ExpertAnswer object, long value) {
			return  object.trackLength=value;
		}

		public String getVideoUrl() {
			return videoUrl;
		}
		public String getTitle() {
			return title;
		}

		public static final Creator<ExpertAnswer> CREATOR = new Creator<ExpertAnswer>() {
			@Override
			public ExpertAnswer[] newArray(int size) {
				return new ExpertAnswer[size];
			}

			@Override
			public ExpertAnswer createFromParcel(final Parcel in) {
				return new ExpertAnswer(in);
			}
		};

		/**
		 * Field order: answerId, six strings, doctorId, doctorDuty, tagIds, then playtimes and
		 * trackLength. The constructor reads them in the same order.
		 */
		@Override
		public void writeToParcel(final Parcel parcel, final int flags) {
			parcel.writeLong(answerId);
			parcel.writeString(detailHead);
			parcel.writeString(answerHead);
			parcel.writeString(title);
			parcel.writeString(videoUrl);
			parcel.writeString(doctorName);
			parcel.writeString(imgUrl);
			parcel.writeLong(doctorId);
			parcel.writeString(doctorDuty);
			parcel.writeLongArray(tagIds);
			parcel.writeLong(playtimes);
			parcel.writeLong(trackLength);
		}

		public ExpertAnswer(final Parcel in) {
			answerId = in.readLong();
			detailHead = in.readString();
			answerHead = in.readString();
			title = in.readString();
			videoUrl = in.readString();
			doctorName = in.readString();
			imgUrl = in.readString();
			doctorId = in.readLong();
			doctorDuty = in.readString();
			tagIds = in.createLongArray();
			playtimes = in.readLong();
			trackLength = in.readLong();
		}

		public ExpertAnswer() {
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}

	/**
	 * One doctor from the "doctors" array. Missing strings come through as "" and a missing
	 * doctorId as 0, because parse reads them with plain org.json opt calls.
	 */
	public static class DoctorItem implements Parcelable {
		public String head, duty, name,hospital,department,introduction;
		public long doctorId;

		public static long setDoctorId(DoctorItem object, long value) {
			return  object.doctorId=value;
		}

		public static String setHead(DoctorItem object, String value) {
			return  object.head=value;
		}

		public static String setDuty(DoctorItem object, String value) {
			return  object.duty=value;
		}

		public static String setName(DoctorItem object, String value) {
			return  object.name=value;
		}

		public static String setHospital(DoctorItem object, String value) {
			return  object.hospital=value;
		}

		public static String setDepartment(DoctorItem object, String value) {
			return  object.department=value;
		}

		public static String setIntroduction(DoctorItem object, String value) {
			return  object.introduction=value;
		}

		public String getDepartment() {
			return department;
		}

		public String getIntroduction() {
			return introduction;
		}

		public String getHead() {
			return head;
		}

		public String getName() {
			return name;
		}

		public String getHospital() {
			return hospital;
		}

		public long getDoctorId() {
			return doctorId;
		}

		public String getDuty() {
			return duty;
		}

		/**
		 * Static getters that parse calls on the first doctor to build the section title. Each one
		 * returns the same field as its instance getter.
		 */
		public static String getDepartment(DoctorItem object) {
			return  object.department;
		}

		public static String getHospital(DoctorItem object) {
			return  object.hospital;
		}

		public static String getName(DoctorItem object) {
			return  object.name;
		}

		public static String getDuty(DoctorItem object) {
			return  object.duty;
		}

		public static final Creator<DoctorItem> CREATOR = new Creator<DoctorItem>() {
			@Override
			public DoctorItem[] newArray(int size) {
				return new DoctorItem[size];
			}

			@Override
			public DoctorItem createFromParcel(final Parcel in) {
				return new DoctorItem(in);
			}
		};

		/**
		 * doctorId is written between name and hospital rather than with the other strings. The
		 * constructor follows the same order.
		 */
		@Override
		public void writeToParcel(final Parcel parcel, final int flags) {
			parcel.writeString(head);
			parcel.writeString(duty);
			parcel.writeString(name);
			parcel.writeLong(doctorId);
			parcel.writeString(hospital);
			parcel.writeString(department);
			parcel.writeString(introduction);
		}

		public DoctorItem(final Parcel in) {
			head = in.readString();
			duty = in.readString();
			name = in.readString();
			doctorId = in.readLong();
			hospital = in.readString();
			department = in.readString();
			introduction = in.readString();
		}

		public DoctorItem() {
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}

	/**
	 * Holds at most three doctors, the title built from the first of them, and the record's expert
	 * answers when there are any.
	 */
	public static class DoctorSection implements Parcelable {
		public String text, header, startText, queryName;
		public ArrayList<DoctorItem> doctors;
		public DiseaseTag diseaseTag;
		public DisplayDisease displayDisease;
		/**
		 * Stays null when the record has no expert answers, because parse sets it only for a
		 * non-empty array.
		 */
		public ArrayList<ExpertAnswer> expertAnswers;

		public ArrayList<ExpertAnswer> getExpertAnswers() {
			return expertAnswers;
		}

		public static ArrayList setExpertAnswers(DoctorSection object, ArrayList value) {
			return  object.expertAnswers=value;
		}

		public String getText() {
			return text;
		}

		public String getHeader() {
			return header;
		}

		public ArrayList<DoctorItem> getDoctors() {
			return doctors;
		}

		public DiseaseTag getDiseaseTag() {
			return diseaseTag;
		}

		public String getQueryName() {
			return queryName;
		}

		public DisplayDisease getDisplayDisease() {
			return displayDisease;
		}

		public static String getHeader(DoctorSection object) {
			return object.header;
		}

		public static String setText(DoctorSection object, String value) {
			return object.text=value;
		}

		public static String setHeader(DoctorSection object, String value) {
			return object.header=value;
		}

		public static String setStartText(DoctorSection object, String value) {
			return object.startText=value;
		}

		public static ArrayList setDoctors(DoctorSection object, ArrayList value) {
			return  object.doctors=value;
		}

		public static DiseaseTag setDiseaseTag(DoctorSection object, DiseaseTag value) {
			return  object.diseaseTag=value;
		}

		public static DisplayDisease setDisplayDisease(DoctorSection object, DisplayDisease value) {
			return  object.displayDisease=value;
		}

		public static String setQueryName(DoctorSection object, String queryName) {
			return object.queryName=queryName;
		}

		public static final Creator<DoctorSection> CREATOR = new Creator<DoctorSection>() {
			@Override
			public DoctorSection[] newArray(int size) {
				return new DoctorSection[size];
			}

			@Override
			public DoctorSection createFromParcel(final Parcel in) {
				return new DoctorSection(in);
			}
		};

		@Override
		public void writeToParcel(final Parcel parcel, final int flags) {
			parcel.writeString(text);
			parcel.writeString(header);
			parcel.writeString(startText);
			parcel.writeString(queryName);
			parcel.writeParcelable(diseaseTag, flags);
			parcel.writeParcelable(displayDisease, flags);
			// Both lists are written with writeTypedList, doctors first, so the constructor
			// rebuilds them with DoctorItem.CREATOR and then ExpertAnswer.CREATOR in the same
			// order.
			parcel.writeTypedList(doctors);
			parcel.writeTypedList(expertAnswers);
		}

		public DoctorSection(final Parcel in) {
			text = in.readString();
			header = in.readString();
			startText = in.readString();
			queryName = in.readString();
			diseaseTag = in.readParcelable(DiseaseTag.class.getClassLoader());
			displayDisease = (DisplayDisease) in.readParcelable(DisplayDisease.class.getClassLoader());
			doctors = in.createTypedArrayList(DoctorItem.CREATOR);
			expertAnswers = in.createTypedArrayList(ExpertAnswer.CREATOR);
		}

		public DoctorSection() {
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}

	/**
	 * Related data for a method, mapped by Gson. The tag list comes from the "taglist" key.
	 */
	public static class MethodRelation implements Parcelable {
		@SerializedName("title")
		private String title;
		@SerializedName("content")
		private String content;
		@SerializedName("icon")
		private String icon;
		@SerializedName("buyUrl")
		private String buyUrl;
		@SerializedName("taglist")
		private List<TagItem> tags;
		/**
		 * count has no SerializedName annotation, so Gson maps it from the key named after the
		 * field itself.
		 */
		public long count;

		public List<TagItem> getTags() {
			return tags;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getIcon() {
			return icon;
		}

		public long getCount() {
			return count;
		}

		public void setCount(long count) {
			this.count = count;
		}

		public String getBuyUrl() {
			return buyUrl;
		}
		public static final Creator<MethodRelation> CREATOR = new Creator<MethodRelation>() {
			@Override
			public MethodRelation[] newArray(int size) {
				return new MethodRelation[size];
			}

			@Override
			public MethodRelation createFromParcel(final Parcel in) {
				return new MethodRelation(in);
			}
		};

		@Override
		public void writeToParcel(final Parcel parcel, final int flags) {
			parcel.writeString(title);
			parcel.writeString(content);
			parcel.writeString(icon);
			parcel.writeString(buyUrl);
			// The tags are written with writeTypedList before count, and the constructor reads
			// them through TagItem.CREATOR in the same position.
			parcel.writeTypedList(tags);
			parcel.writeLong(count);
		}

		public MethodRelation(final Parcel in) {
			title = in.readString();
			content = in.readString();
			icon = in.readString();
			buyUrl = in.readString();
			tags = in.createTypedArrayList(TagItem.CREATOR);
			count = in.readLong();
		}

		public MethodRelation() {
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}

	/**
	 * One method entry in a summary's "methodInfoList". Its fields are private and filled only by
	 * Gson or by the Parcel constructor.
	 */
	public static class MethodInfo implements Parcelable {
		@SerializedName("methodId")
		private long methodId;
		@SerializedName("name")
		private String name;
		@SerializedName("effect")
		private String effect;
		@SerializedName("relation")
		private MethodRelation relation;

		public MethodRelation getRelation() {
			return relation;
		}

		public long getMethodId() {
			return methodId;
		}

		public String getName() {
			return name;
		}

		public String getEffect() {
			return effect;
		}

		public static final Creator<MethodInfo> CREATOR = new Creator<MethodInfo>() {
			@Override
			public MethodInfo[] newArray(int size) {
				return new MethodInfo[size];
			}

			@Override
			public MethodInfo createFromParcel(final Parcel in) {
				return new MethodInfo(in);
			}
		};

		@Override
		public void writeToParcel(final Parcel parcel, final int flags) {
			parcel.writeLong(methodId);
			parcel.writeString(name);
			parcel.writeString(effect);
			// The relation is written last as a nested parcelable, and the constructor reads it
			// with MethodRelation's class loader.
			parcel.writeParcelable(relation, flags);
		}

		public MethodInfo(final Parcel in) {
			methodId = in.readLong();
			name = in.readString();
			effect = in.readString();
			relation = (MethodRelation) in.readParcelable(MethodRelation.class.getClassLoader());
		}

		public MethodInfo() {
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}

	/**
	 * Holds only a tag name, mapped from "tagName". Its Parcel form is that single string.
	 */
	public static class TagItem implements Parcelable {
		@SerializedName("tagName")
		private String tagName;

		public static final Creator<TagItem> CREATOR = new Creator<TagItem>() {
			@Override
			public TagItem createFromParcel(Parcel in) {
				return new TagItem(in);
			}

			@Override
			public TagItem[] newArray(int size) {
				return new TagItem[size];
			}
		};

		public String getTagName() {
			return tagName;
		}

		public TagItem() {

		}

		public TagItem(Parcel in) {
			this.tagName = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(final Parcel parcel, final int flags) {
			parcel.writeString(tagName);
		}
	}

	/**
	 * One group of methods: a type string plus the MethodInfo list from "methodInfoList".
	 * parseMethodSummaries produces a list of these.
	 */
	public static class MethodSummary implements Parcelable {
		@SerializedName("methodType")
		private String methodType;
		@SerializedName("methodInfoList")
		private List<MethodInfo> methodInfos;

		public String getMethodType() {
			return methodType;
		}

		public List<MethodInfo> getMethodInfos() {
			return methodInfos;
		}

		public static final Creator<MethodSummary> CREATOR = new Creator<MethodSummary>() {
			@Override
			public MethodSummary[] newArray(int size) {
				return new MethodSummary[size];
			}

			@Override
			public MethodSummary createFromParcel(final Parcel in) {
				return new MethodSummary(in);
			}
		};

		/**
		 * The type string is written first and then the method list. A null list survives as null
		 * through writeTypedList and createTypedArrayList.
		 */
		@Override
		public void writeToParcel(final Parcel parcel, final int flags) {
			parcel.writeString(methodType);
			parcel.writeTypedList(methodInfos);
		}

		public MethodSummary(final Parcel in) {
			methodType = in.readString();
			methodInfos = in.createTypedArrayList(MethodInfo.CREATOR);
		}

		public MethodSummary() {
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}

	/**
	 * Section for the treatment methods. It is attached only when parseMethodSummaries returned a
	 * list that passed the emptiness check in parse.
	 */
	public static class TreatmentSection implements Parcelable {
		public String text, header, startText, queryName;
		public DiseaseTag diseaseTag;
		public DisplayDisease displayDisease;
		public List<MethodSummary> methods;

		public String getQueryName() {
			return queryName;
		}

		public List<MethodSummary> getMethods() {
			return methods;
		}

		public DisplayDisease getDisplayDisease() {
			return displayDisease;
		}

		public String getHeader() {
			return header;
		}

		public String getText() {
			return text;
		}

		public DiseaseTag getDiseaseTag() {
			return diseaseTag;
		}

		public static String getHeader(TreatmentSection object) {
			return object.header;
		}

		public static String setQueryName(TreatmentSection object, String queryName) {
			return object.queryName=queryName;
		}

		public static String setStartText(TreatmentSection object, String value) {
			return object.startText=value;
		}

		public static String setHeader(TreatmentSection object, String value) {
			return object.header=value;
		}

		/**
		 * Uses the raw List type, so element types are not checked here. parse passes the list
		 * returned by parseMethodSummaries.
		 */
		public static List setMethods(TreatmentSection object, List value) {
			return  object.methods=value;
		}

		public static String setText(TreatmentSection object, String value) {
			return object.text=value;
		}

		public static DiseaseTag setDiseaseTag(TreatmentSection object, DiseaseTag value) {
			return  object.diseaseTag=value;
		}

		public static DisplayDisease setDisplayDisease(TreatmentSection object, DisplayDisease value) {
			return  object.displayDisease=value;
		}

		public static final Creator<TreatmentSection> CREATOR = new Creator<TreatmentSection>() {
			@Override
			public TreatmentSection[] newArray(int size) {
				return new TreatmentSection[size];
			}

			@Override
			public TreatmentSection createFromParcel(final Parcel in) {
				return new TreatmentSection(in);
			}
		};

		/**
		 * Four strings come first, then the two disease parcelables, then the methods. The same
		 * layout is used by the other section classes.
		 */
		@Override
		public void writeToParcel(final Parcel parcel, final int flags) {
			parcel.writeString(text);
			parcel.writeString(header);
			parcel.writeString(startText);
			parcel.writeString(queryName);
			parcel.writeParcelable(diseaseTag, flags);
			parcel.writeParcelable(displayDisease, flags);
			parcel.writeTypedList(methods);
		}

		/**
		 * Mirrors writeToParcel. The methods are rebuilt through MethodSummary.CREATOR, which
		 * reads each type string and its nested MethodInfo list.
		 */
		public TreatmentSection(final Parcel in) {
			text = in.readString();
			header = in.readString();
			startText = in.readString();
			queryName = in.readString();
			diseaseTag = in.readParcelable(DiseaseTag.class.getClassLoader());
			displayDisease = in.readParcelable(DisplayDisease.class.getClassLoader());
			methods = in.createTypedArrayList(MethodSummary.CREATOR);
		}

		public TreatmentSection() {
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}
}
