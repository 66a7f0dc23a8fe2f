/*
 * Request body for sending a skin-analysis result: the outer object carries the face image
 * address, sex, skin colour, skin value, skin age and a feature vector, and nests question, area,
 * location and pore objects built up by the caller before the request is serialized with Gson.
 * Most fields are public and set directly. Only the pore block sits behind a private field with a
 * getter and setter. SkinQuestion can nest further SkinQuestion entries through subQuestions, so
 * one question can carry a tree of sub-questions.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.instrument;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LocationF;
import com.renvozo.nortadex.core.bean.IHttpParam;

import java.util.List;

/**
 *
 * 仪器检测数据请求参数
 *
 */

public class BeautyAnalysisParam implements IHttpParam {

	/**
	 * Wraps the raw float vector together with a format version string.
	 */
	public static class FeatureVector implements IHttpParam {
		/**
		 * Every new instance starts with version "0.2.0", so a caller that fills only
		 * featureVector still sends this version unless it overwrites the field.
		 */
		public String version = "0.2.0";
		public float[] featureVector;
	}

	/**
	 * 皮肤评估问题模型
	 */
	public static class SkinQuestion implements IHttpParam {
		/**
		 * 问题编码
		 */
		public String code;
		/**
		 * 提交问题次序
		 */
		public int number;
		/**
		 * 对应问题区域表现等级
		 */
		public List<Area> areaLevels;
		/**
		 * 评估统计多项问题时使用
		 */
		public List<SkinQuestion> subQuestions;

		/**
		 * 皮肤区域问题答案
		 */
		public static class Area implements IHttpParam {
			/**
			 * left ： 左侧
			 * right ： 右侧
			 */
			public String area;
			/**
			 * 3 ： 高
			 * 2 ： 一般
			 * 1 ： 低
			 */
			public int level;
		}

		/**
		 * Allowed values for Area.level, from highest to lowest.
		 */
		public static final int LEVEL_HIGH = 3;
		public static final int LEVEL_NOR = 2;
		public static final int LEVEL_LOW = 1;
		/**
		 * Allowed values for Area.area, naming the side of the face the level belongs to.
		 */
		public static final String AREA_LEFT = "left";
		public static final String AREA_RIGHT = "right";
		/**
		 * 评估统计单项问题时使用
		 */
		public List<Location> locations;
		/**
		 * 第一个元素为left区域图 第二个元素为right区域图
		 */
		public List<List<LocationF>> scope;

		/**
		 * 单项区域问题 x y 位置点
		 */
		public static class Location implements IHttpParam {
			/**
			 * One point of a single-item question, given as two floats. Locations are collected in
			 * the locations list.
			 */
			public float x;
			public float y;
		}

	}

	/**
	 * Plain accessor for the private pore field. It returns null until setPore has been called.
	 */
	public PoreModel getPore() {
		return pore;
	}

	public void setPore(PoreModel pore) {
		this.pore = pore;
	}

	/**
	 * Four independent yes/no flags, one per face region. Each defaults to false, so a region the
	 * caller never sets is sent as having no record.
	 */
	public static class PoreModel implements IHttpParam {
		/**
		 * 是否有左脸颊毛孔记录
		 */
		private boolean hasPoresLeftCheek;
		/**
		 * 是否有右脸颊毛孔记录
		 */
		private boolean hasPoresRightCheek;
		/**
		 * 是否有前额毛孔记录
		 */
		private boolean hasPoresForeHead;
		/**
		 * 是否有眉间毛孔记录
		 */
		private boolean hasPoresBetweenBrow;

		public boolean isHasPoresLeftCheek() {
			return hasPoresLeftCheek;
		}

		public void setHasPoresLeftCheek(boolean hasPoresLeftCheek) {
			this.hasPoresLeftCheek = hasPoresLeftCheek;
		}

		public boolean isHasPoresRightCheek() {
			return hasPoresRightCheek;
		}

		public void setHasPoresRightCheek(boolean hasPoresRightCheek) {
			this.hasPoresRightCheek = hasPoresRightCheek;
		}

		public boolean isHasPoresForeHead() {
			return hasPoresForeHead;
		}

		public void setHasPoresForeHead(boolean hasPoresForeHead) {
			this.hasPoresForeHead = hasPoresForeHead;
		}

		public boolean isHasPoresBetweenBrow() {
			return hasPoresBetweenBrow;
		}

		public void setHasPoresBetweenBrow(boolean hasPoresBetweenBrow) {
			this.hasPoresBetweenBrow = hasPoresBetweenBrow;
		}
	}

	/**
	 * Private, unlike the other outer fields, but Gson serializes private fields by reflection
	 * too, so it still appears in the request body.
	 */
	private PoreModel pore;


	/**
	 * Top-level list of answered questions. Each entry can hold its own subQuestions list.
	 */
	public List<SkinQuestion> skinQuestions;


	/**
	 * http请求地址（检测结果图）
	 */
	public String faceUrl;

	/**
	 * 性别（1:女 0：男）
	 */
	public int sex;
	/**
	 * 肤色R值
	 */
	public int skinColorR;
	/**
	 * 脸部问题点值
	 */
	public FeatureVector skinFeatureVector;
	/**
	 * 测试结果
	 */
	public float skinValue;

	/**
	 * 肤质年龄
	 */
	public int skinAge;

	/**
	 * 是否为其他人测试
	 */
	public boolean testForOther = false;

	/**
	 * Gson writes this field under the key frontCamera, not the Java name isFrontCamera, so
	 * renaming the field leaves the JSON unchanged.
	 */
	@SerializedName("frontCamera")
	public boolean isFrontCamera;
}
