/*
 * Describes one node of a tree shown as a list: its depth, whether it has children and whether
 * those children are currently expanded, alongside a LeafItem payload and several string
 * identifiers. Only the constructor sets the tree state, together with leaf, vid and
 * vvideo_tag_id. The remaining fields start as null or false and are filled later through setters.
 * Nothing in the class links a node to its parent or children, so callers keep the list order
 * themselves.
 */
package com.caldetra.maxbeauty.entity;

public class LeafDaoItem {

	// 如果没有父节点，就返回这个值
	public static final int NO_PARENT = -1;

	// 最顶层节点的level
	public static final int TOP_LEVEL = 0;

	private String second_classify;

	private String id;
	private String title;
	/**
	 * This boolean video_tag_id is separate from the String vvideo_tag_id, and each has its own
	 * accessors.
	 */
	private boolean video_tag_id;
	private String first_classify;

	// 用来将信息传递给显示在ListView上的自定义对象
	private LeafItem leaf;

	// 本节点的层级
	private int level;

	// 该节点是否有子节点
	private boolean hasChildren;

	// 如果有字节点，子节点是否显示出来，同级别下同一个节点的子节点是否显示
	private boolean isExpanded;

	/**
	 * vid and vvideo_tag_id come from the constructor, while vtitle stays null until setVtitle is
	 * called.
	 */
	private String vid, vtitle, vvideo_tag_id;
	/**
	 * Defaults to false because the constructor never sets it.
	 */
	private boolean second_classify_yn;

	/**
	 * For a root node, level is passed as TOP_LEVEL (0). The id, title and classify fields are not
	 * touched here and must be set separately.
	 */
	public LeafDaoItem(LeafItem leaf, int level, String vid,
			String vvideo_tag_id, boolean hasChildren, boolean isExpanded) {
		this.leaf = leaf;
		this.level = level;
		this.hasChildren = hasChildren;
		this.isExpanded = isExpanded;
		this.vid = vid;
		this.vvideo_tag_id = vvideo_tag_id;
	}

	public LeafItem getLeaf() {
		return leaf;
	}

	public void setLeaf(LeafItem leaf) {
		this.leaf = leaf;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getVtitle() {
		return vtitle;
	}

	public void setVtitle(String vtitle) {
		this.vtitle = vtitle;
	}

	public String getVvideo_tag_id() {
		return vvideo_tag_id;
	}

	public void setVvideo_tag_id(String vvideo_tag_id) {
		this.vvideo_tag_id = vvideo_tag_id;
	}

	public boolean isSecond_classify_yn() {
		return second_classify_yn;
	}

	public void setSecond_classify_yn(boolean second_classify_yn) {
		this.second_classify_yn = second_classify_yn;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isVideo_tag_id() {
		return video_tag_id;
	}

	public void setVideo_tag_id(boolean video_tag_id) {
		this.video_tag_id = video_tag_id;
	}

	public String getFirst_classify() {
		return first_classify;
	}

	public void setFirst_classify(String first_classify) {
		this.first_classify = first_classify;
	}

	public String getSecond_classify() {
		return second_classify;
	}

	public void setSecond_classify(String second_classify) {
		this.second_classify = second_classify;
	}

}
