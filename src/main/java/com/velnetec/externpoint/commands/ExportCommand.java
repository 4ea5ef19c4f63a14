/*
 * Exports a BOM structure into a copy of an Excel template. Excute walks the selected BOM line and
 * all its descendants, turns each line into a comma-joined row of configured property values, and
 * drops rows that fail the configured filters. It then sorts the kept rows and writes them page by
 * page into the first worksheet. The config string sets the start cell, the columns and the
 * filters. WriteFirstLineToExcel fixes the page origin from the first row, and
 * WriteNextLineToExcel continues below it, copying a template page ahead whenever a page fills.
 * Cells for total usage are collected per id while writing and filled at the end from the totals
 * built by getQuantity and getDeepQuantity; the static MAX_ROW, CUR_ROW and NUM_INDEX carry the
 * paging state and are shared by all instances.
 */
package com.velnetec.externpoint.commands;

import com.aspose.cells.Cell;
import com.aspose.cells.Cells;
import com.aspose.cells.PictureCollection;
import com.aspose.cells.Workbook;
import com.aspose.cells.Worksheet;
import com.aspose.cells.WorksheetCollection;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 将BOM结构按配置导出到Excel模板
 * 
 * */
public class ExportCommand extends Command {
	private int WRITABLE_MAX_ROWS_NUM;// 最大写入的行数（需要自己定义表格行数）
	private int PAGE_ROWS_RANGE_NUM;// 表格内容的页距（自定义表格页距）
	private int PAGE_RELATIVE_HEADER_NUM;// 以内容(第一页)的起始行为基准，计算表格的页头位置（自定义主体与页头的偏移行数）

	static int MAX_ROW = 32;// 当前页可写入的最大行，翻页时动态调整
	/**
	 * Row being written: set to the first row by WriteFirstLineToExcel, moved to a new page's
	 * first row by WriteNextLineToExcel, and advanced by Excute after each row.
	 */
	static int CUR_ROW = 0;
	/**
	 * Excute resets it to 0, which sends the first row to WriteFirstLineToExcel. Each numbered row
	 * pre-increments it, so serials start at 1, and a value still 0 after the loop means no row
	 * was written.
	 */
	static int NUM_INDEX = 1;// 输出的序号
	
	private Workbook workbook;
	private WorksheetCollection worksheets;
	private Worksheet firstSheet;
	private Cells cells;
	/**
	 * Row and column of the start cell named by the first config entry. The serial goes in
	 * beg_column and field j of a row in beg_column + j; beg_row moves down by PAGE_ROWS_RANGE_NUM
	 * on each new page.
	 */
	private int beg_row;
	private int beg_column;

	private TCComponentBOMLine bomLine;// 当前选中的bomLine
	private String configFile;// 配置文件
	private String outputPath;// 输出的excel路径

	private HashMap<String, Integer> mapOfComponentQuantity;
	/**
	 * Cells holding the '$' total placeholder, keyed by the row's bl_item_current_id; idSet holds
	 * the same keys and drives the final fill loop.
	 */
	private HashMap<String, ArrayList<Cell>> idCellsMap;
	private Set<String> idSet;// id集合，用来记录数量单元格

	private ArrayList<DataContainer> bufArr;// 缓存打印数据

	private HashMap<String, List<String>> parentSonMap;// 存储子id与其父id列表的关系

	String tempSameId = "";

	/**
	 * Current ids already output; a repeat gets an empty id field, which later reduces its row to
	 * the always-shown columns.
	 */
	HashSet<String> sameIdSet;// 存储相同id对象

	/**
	 * Opens the template and keeps the config string and paging settings; nothing is read from the
	 * BOM until Excute.
	 */
	public ExportCommand(String excelTemplateFilePath, String configFilePath, String outPutFilePath, int outPutIndex,
			int sumOfRows, int excelBeginRow) {
		try {
			parentSonMap = new HashMap<String, List<String>>();// 子id与父id列表
			idCellsMap = new HashMap<String, ArrayList<Cell>>();
			idSet = new HashSet<String>();

			sameIdSet = new HashSet<String>();

			bufArr = new ArrayList<DataContainer>();// 存储每个bomline对象中的数据

			workbook = new Workbook(excelTemplateFilePath);// excel模板路径
			configFile = configFilePath;// 配置文件路径
			outputPath = outPutFilePath;// 设置输出路径

			worksheets = workbook.getWorksheets();
			firstSheet = worksheets.get(0);
			cells = firstSheet.getCells();
			mapOfComponentQuantity = new HashMap<String, Integer>();
			this.WRITABLE_MAX_ROWS_NUM = outPutIndex;// 表格每页最大输出行数
			this.PAGE_ROWS_RANGE_NUM = sumOfRows;// 表格每页实际行距
			this.PAGE_RELATIVE_HEADER_NUM = excelBeginRow;// 偏移量（到excel第一页最下处表头位置）
		} catch (Exception ex) {
			// workbook stays null; Excute then fails and throws the error to its caller
			ex.printStackTrace();
		}
	}

	/**
	 * 获取数量，并将Part的总用量（含上级数量相乘）按id累加到HashMap
	 */
	private String getQuantity(HashMap<String, Integer> mapOfQuantity, TCComponentBOMLine bomLine) {
		// Returns the line's own bl_quantity, with empty becoming 1, and also adds the deep
		// quantity to the running total for the item id. Example: a line of 2 under a parent of 3
		// and an empty top adds 6, and another line of that id adding 4 makes 10. A non-integer
		// quantity throws NumberFormatException, which is not caught here and ends Excute.
		String result = "0";// 此id的数量

		try {
			result = bomLine.getProperty("bl_quantity");
			if (result == null || result.trim().equals("")) {
				result = "1";
			}
			String item_id = bomLine.getProperty("bl_item_item_id");
			if (mapOfQuantity.containsKey(item_id)) {
				Integer precount = mapOfQuantity.get(item_id);
				String deepQuantity = getDeepQuantity(bomLine, result); // 深度数量
				int temp = Integer.valueOf(deepQuantity);
				mapOfQuantity.put(item_id, precount + temp);
			} else {
				String deepQuantity = getDeepQuantity(bomLine, result);
				mapOfQuantity.put(item_id, Integer.valueOf(deepQuantity));
			}
		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "错误", 2);
			e.printStackTrace();
		}
		return result;
	}
 
	/**
	 * Works in three phases: collect rows while walking the structure, sort and write them, then
	 * fill the total cells and save. Any exception, including one from a bad config entry, is
	 * rethrown as a TCException.
	 */
	@Override
	public void Excute(TCComponentBOMLine targetComponent) throws TCException {
		NUM_INDEX =0;
		boolean isNextSameSon = false;

		try {
			String readLine = this.configFile;// 配置文件

			// The parameter is already typed TCComponentBOMLine, so this check only fails for
			// null.
			if (!(targetComponent instanceof TCComponentBOMLine)) {
				MessageBox.post("错误", "选中的不是BomLine对象", 2);
				return;
			}

			this.bomLine = targetComponent;
			TCComponentBOMLine bomTempLine = this.bomLine;
			String topLineId = bomTempLine.getProperty("bl_item_item_id");
			// Used as a stack, so the walk is depth-first and a line's children are visited in
			// reverse of getChildren order.
			ArrayDeque<TCComponentBOMLine> arrayDeque = new ArrayDeque<TCComponentBOMLine>();
			arrayDeque.push(bomTempLine);

			// The first entry names the start cell. Each later entry is a property column, a
			// filter containing ':', or the 'tp' / '~tp' prefix filters; in a column, '!' takes
			// the parent's value and '$' writes a total placeholder.
			String[] strs = readLine.split(","); // 逗号分割数据元素
			ArrayList<Integer> alwaysStaticArr = new ArrayList<Integer>(); // 始终显示的的元素下标

			// 遍历配置文件，获取表头（strs）的index，和配置文件中的始终显示的（alwaysStaticArr）index
			int i;
			int j = 0;
			int itemId_index = 0;
			// Numbers counted entries 1, 2, … to find the item-id position and the positions kept
			// when an id is blanked: parent '!' columns and bl_quantity.
			for (i = 0; i < strs.length; i++) {
				if ((strs[i]).length() >= 5 && !strs[i].contains(":")) {
					j++;
					if (strs[i].equals("bl_item_item_id") || strs[i].equals("bl_item_current_id")) {
						itemId_index = j;
					}
					if (strs[i].contains("!")) {
						alwaysStaticArr.add(j); // 加入list
					} else {
						if (strs[i].equals("bl_quantity"))
							alwaysStaticArr.add(j);
					}
				}
			}

			while (!arrayDeque.isEmpty()) {
				StringBuilder sBuilder = new StringBuilder(); // 拼接配置的各列属性值
				TCComponentBOMLine part = arrayDeque.pop();

				String id_str = part.getStringProperty("bl_item_item_id");

				System.out.println(id_str);

				// Children are pushed before filtering, so descendants of a dropped line are still
				// visited and can produce rows.
				AIFComponentContext[] childenBomLine = part.getChildren();
				for (i = 0; i < childenBomLine.length; i++) {
					TCComponentBOMLine son = null;
					InterfaceAIFComponent boxObj = childenBomLine[i].getComponent();
					if (boxObj instanceof TCComponentBOMLine) {
						son = (TCComponentBOMLine) boxObj;
						arrayDeque.push(son);
					}
				}

				TCComponentBOMLine parPart = part.parent();

						// Field 0 is the start cell name, then one field per column entry. Setting
						// sBuilder to null and breaking drops the line; filters that pass use
						// continue and add no comma.
						for (j = 0; j < strs.length; j++) {
							if (j == 0) {
								sBuilder.append(strs[j]);
							} else {
								// Keeps only ids whose first 7 characters match the top line's id,
								// and drops shorter ids. A top id shorter than 7 characters makes
								// substring throw and ends the export.
								if (strs[j].equals("tp")) { // 过滤id前7位与顶层不相同的
									if (id_str.length() < 7) {
										sBuilder = null;
										break;
									}

									String _id = id_str.substring(0, 7);
									String top_id = topLineId.substring(0, 7);

									if (_id.equals(top_id)) {
										continue;
									} 
									
									sBuilder = null;
									break;
									
								} else if (strs[j].equals("~tp")) { 
									// For '~tp' the test is inverted: matching prefixes are
									// dropped and ids shorter than 7 characters are kept.
									if (id_str.length() < 7) {
										continue;
									}

									String _id = id_str.substring(0, 7);
									String top_id = topLineId.substring(0, 7);

									if (_id.equals(top_id)) {
										sBuilder = null;
										break;
									} 
									
									continue;
								}
								
								else if (strs[j].contains(":")) { // 如果存在过滤，跳过不符合要求的  strs[],由逗号分割元素,由冒号分割属性
									// Matching is a case-insensitive substring test. Example:
									// 'object_name:bolt' keeps 'Hex BOLT M6' and drops 'Nut'.
									String[] temp = strs[j].split(":");
									if (temp.length == 2) {

										String property_id = temp[0]; // 属性id
										String filter_id = temp[1]; // 属性Value
										String filterId = filter_id.toLowerCase();
										String proValue = "";

										// A '~' on the property inverts the filter, so lines whose
										// value contains the text are dropped.
										if(property_id.contains("~")) {
											property_id =property_id.replace("~", "");
											
											proValue = part.getProperty(property_id);
											String proValueTemp = proValue.toLowerCase();
											if (proValueTemp.contains(filterId)) {
												sBuilder = null;
												break;
											} 
											continue;
										}
										
										// 比较，此属性的与过滤对象不一致的时候 删除
										proValue = part.getProperty(property_id);
										String proValueTemp = proValue.toLowerCase();
										if (proValueTemp.contains(filterId)) {
											continue;
										} 
										
										sBuilder = null; // 除去和当前不一样的内容
										break;
									}
									// filter && value
									if (temp.length > 2) {
										

										String property_id = temp[0]; // Name

										String filter_id = temp[1]; // enter

										// 'prop:text:ex1:ex2' keeps a line only if its value
										// contains text and none of the later parts. Example:
										// 'object_name:bolt:m8' keeps 'Bolt M6' and drops 'Bolt
										// M8'.
										String[] excludeValues = new String[temp.length - 2];
										for (int ii = 2; ii < temp.length; ii++) {
											excludeValues[ii - 2] = temp[ii];
										}

										String filterId = filter_id.toLowerCase();
										String proValue = "";

										proValue = part.getProperty(property_id);
										String proValueTemp = proValue.toLowerCase();
										if (proValueTemp.contains(filterId)) {

											for (int ii = 0; ii < excludeValues.length; ii++) {
												String excludeId = excludeValues[ii].toLowerCase();
												if (proValueTemp.contains(excludeId)) {
													sBuilder = null;
													break;
												}
											}
											if (sBuilder != null)
												continue;
										} 
										
										sBuilder = null;// 除去和当前不一样的内容
										break;
										
									} else {
										// Reached for an entry like 'prop:', which splits into one
										// part. The message appears for each line, and the row
										// still gets an empty field from the comma below.
										MessageBox.post("配置文件不正确!", "错误", 1);
									}
								} 
									
								else {
									String property_id = strs[j]; // 列名称属性id

									String proValue = "";
									// The top line has no parent, so it gets an empty value here;
									// an empty parent bl_quantity becomes 1.
									if (property_id.contains("!")) { // 取父级的属性值
										property_id = property_id.replace("!", "");

										if (parPart != null) {
											proValue = parPart.getProperty(property_id);
										} else {
											proValue = "";
										}

										if (property_id.equals("bl_quantity")) {
											if (parPart == null) {
												proValue = "";
											} else {
												if (proValue.equals("")) {
													proValue = "1";
												}
											}
										} else {
											if (parPart == null) {
												proValue = "";
											}
										}
									} else if (property_id.contains("$")) {
										// The write methods do not put this text in the cell. They
										// remember the cell so the final loop can write the id's
										// total usage there.
										proValue = "helloworld";
									}
									else {
										proValue = part.getProperty(property_id); // 正常分支，取属性值

										if (property_id.equals("bl_quantity")) {
											// getQuantity方法把每个bomline的id和数量对都存入map
											proValue = getQuantity(mapOfComponentQuantity, part);

											// getQuantity runs first, so a dropped duplicate still
											// counts toward the total. Only the first line of an
											// id under a given parent keeps its row, and that row
											// shows the summed sibling quantity.
											if(hasSameBrother(parentSonMap,part)) {
												sBuilder = null;
												break;
											}
											
											proValue = getSameBrotherQuantity(part);

										} else if (property_id.equals("bl_item_current_id")) {
											// 相同bl_item_current_id规则：对象已经出现，不再打印出它
											if (sameIdSet.contains(proValue)) {
												proValue = "";
											} else {
												sameIdSet.add(proValue);
											}
										}
									}
									// A comma inside a value is held as the unit separator until the cell is written, so
									// the row still splits into its columns.
									sBuilder.append(proValue.replace(",", "\u001F"));
								}
							}
							// Skipped when a filter passes with continue or the line was dropped;
							// field 0 is followed by a comma as well.
							sBuilder.append(",");
						}
						if (sBuilder == null) {
							continue;
						}

				DataContainer dataContainer = new DataContainer();
				// The row is keyed by bl_item_current_id, and the write methods group the total
				// cells under this key.
				dataContainer.setId(part.getStringProperty("bl_item_current_id"));
				dataContainer.setBuilder(sBuilder);
				bufArr.add(dataContainer);// 实体类加入队列

			}

			// All rows are collected before any is written, so serial numbers follow
			// MyComparator's order, not the traversal order.
			bufArr.sort(new MyComparator());

			String finalStr = "";
			for (i = 0; i < bufArr.size(); i++) {
				finalStr = "";
				DataContainer dataContainer = bufArr.get(i);
				// id为空时，只保留始终显示的列
				String[] fields = dataContainer.getBuilder().toString().split(",", -1);
				// Row fields count only config entries of length 5 or more without ':'. Filter,
				// "tp" and "~tp" entries hit `continue` before the comma is appended, so they add
				// no field. itemId_index therefore points at the id column in the split row.
				// The limit -1 keeps trailing empty fields, so a blanked id at the end is still there.
				if (fields[itemId_index].equals("")) {
					// Keeps only the always-shown positions. Every other field, including the cell
					// name at 0, becomes empty, so WriteNextLineToExcel leaves the serial blank.
					for (int j2 = 0; j2 < fields.length; j2++) {
						String tempStr = "";
						for (Integer staticIndex : alwaysStaticArr) {
							if (j2 == staticIndex.intValue()) {
								tempStr = fields[j2];
							}
						}
						finalStr += tempStr;
						finalStr += ",";
					}
				} else {
					finalStr = dataContainer.getBuilder().toString();
				}

				// Only the first written row goes through WriteFirstLineToExcel, because that call
				// raises NUM_INDEX to 1.
				if (NUM_INDEX == 0) {
					WriteFirstLineToExcel(dataContainer.getId(), finalStr);
				} else {
					WriteNextLineToExcel(dataContainer.getId(), finalStr);
				}
				// Advances after every row, including rows with a blank serial.
				CUR_ROW++;
			}

			// Map 和 idCellsMap共同完成总用量的赋值
			for (String id : idSet) {
				ArrayList<Cell> arrCell = idCellsMap.get(id);
				for (Cell cell : arrCell) {
					Integer integer = mapOfComponentQuantity.get(id);
					cell.setValue(String.valueOf(integer));
				}
			}

			// Runs only if a row was written, so MAX_ROW and beg_column come from the template. It
			// clears rows from 7 below the last page's MAX_ROW, and columns from 3 left to 20
			// right of the serial column.
			if (NUM_INDEX != 0) {
				// 清除末页下方多余的内容，并移除最后一张图片
				cells.clearRange(MAX_ROW + 7, beg_column - 3, MAX_ROW + 100, beg_column + 20);
				PictureCollection pictureColl = firstSheet.getPictures();
				pictureColl.removeAt(pictureColl.getCount() - 1);
			}

			workbook.save(outputPath);
		}  
		
		catch (Exception e) {
			e.printStackTrace();
			throw new TCException(e.getMessage());
		}
	}
	
	/**
	 * For each item id, records the parent ids it has appeared under and returns true only when
	 * this id was already recorded under this parent. Example: two lines of X under P give false
	 * then true, and X under Q afterwards gives false. The top line returns false and is not
	 * recorded.
	 */
	boolean hasSameBrother(HashMap<String, List<String>> hashmap,TCComponentBOMLine part) {
		boolean flag = false;
		try {
			String id_str = part.getStringProperty("bl_item_item_id"); // id
			TCComponentBOMLine par =  part.parent(); // 父类
			if(par == null) {
				return false;
			}
			String parId_str =  par.getStringProperty("bl_item_item_id"); // 父类id
			
			if(!hashmap.containsKey(id_str)) { // 如果map不存在此key
				ArrayList<String> sonIdList = new ArrayList<String>();
				sonIdList.add(parId_str);
				hashmap.put(id_str, sonIdList);
			} else { // 如果map存在此key
				
				List<String> valueList = hashmap.get(id_str);
				for(int i=0;i<valueList.size();i++) {
					String temp = valueList.get(i);
					if(temp.equals(parId_str)) {
						flag= true;
					}
				}
				
				if(!flag) {
					valueList.add(parId_str);
				}
			}
			
		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "错误", 2);
			e.printStackTrace();
		}
		
		return flag;
	}
	
	/**
	 * 获取总数量 累加同一父级下相同id的兄弟元素数量
	 */
	String getSameBrotherQuantity(TCComponentBOMLine part) {
		// Sums bl_quantity over the parent's children that have this item id, the line itself
		// included, with empty counting as 1. Example: 2, empty and 3 give 6. The top line returns
		// 1, and a non-integer value posts an error and returns the sum so far.
		Integer quantity = 0;
		try {
			TCComponentBOMLine parent = part.parent();
			if (parent == null) {
				return "1";
			}
			String id = part.getStringProperty("bl_item_item_id");
			AIFComponentContext[] children = parent.getChildren();
			for (int i = 0; i < children.length; i++) {
				InterfaceAIFComponent component = children[i].getComponent();
				String properTempIdValue = component.getProperty("bl_item_item_id");
				if (id.equals(properTempIdValue)) {

					String bl_quantity = component.getProperty("bl_quantity");

					if (bl_quantity == null || bl_quantity.trim().equals("")) {
						bl_quantity = "1";
					}

					// 兄弟元素id与此id相同的时候就累加
					quantity = quantity + Integer.valueOf(bl_quantity);
				}
			}
		} catch (Exception e) {
			MessageBox.post(e.getMessage(), "错误", 2);
			e.printStackTrace();
		}
		return String.valueOf(quantity);
	}
	

	/**
	 * 
	 * @param sb
	 *            源字符串
	 * @param index
	 *            第几个逗号 （从0开始计数）
	 * @param split
	 *            分隔符
	 * @param replaceStr
	 *            替换的字符串
	 */
	StringBuilder ReplaceStringBuffer(StringBuilder sb, int index, String split, String replaceStr) {
		// Replaces field index+1 of a separator-joined string, meaning the text after the
		// (index+1)-th separator. Example: "a,b,c," with index 0 and "," replaces "b", and with
		// index 1 replaces "c".
		int begSite = -1;
		int endSite = -1;
		for (int i = 0; i <= index; i++) {
			if (i == 0) {
				begSite = sb.indexOf(split, 0) + 1;
			} else {
				begSite = sb.indexOf(split, begSite) + 1;
			}
			endSite = sb.indexOf(split, begSite); // 需要替换的位置index
		}

		sb.replace(begSite, endSite, replaceStr);
		return sb;
	}

	/**
	 * 将自身数量与所有上级的bl_quantity相乘
	 * 
	 * @throws TCException
	 */
	private String getDeepQuantity(TCComponentBOMLine part, String quantity) throws TCException {
		// Multiplies the quantity by every ancestor's bl_quantity up to the top line, each empty
		// value counting as 1. Example: own 2, parent 3 and an empty top give 2 × 3 × 1 = 6.
		if (quantity == null || quantity.trim().equals("")) {
			quantity = "1";
		}

		TCComponentBOMLine parent = part.parent();
		Integer temp = Integer.valueOf(quantity);
		while (parent != null) {
			quantity = parent.getProperty("bl_quantity");
			if (quantity == null || quantity.equals("")) {
				quantity = "1";
			}
			temp = Integer.valueOf(quantity) * temp;
			parent = parent.parent();
		}
		quantity = String.valueOf(temp);
		return quantity;
	}

	/**
	 * 初始添加从第一个标签开始
	 * 
	 */
	private void WriteFirstLineToExcel(String ID, String strLine) {

		// split drops trailing empty fields, so trailing columns with no value keep the template's
		// content. Field 0 is the start cell name, from which the page origin is taken.
		String[] totalStr = strLine.split(",");
		// 第一个值为序号值
		Cell curRowfirstCell = cells.get(totalStr[0]);
		beg_row = curRowfirstCell.getRow();// 更新值
		beg_column = curRowfirstCell.getColumn();// 更新值
		// Example: start row 4 with WRITABLE_MAX_ROWS_NUM 30 gives MAX_ROW 34, so rows 4 to 33
		// fill the first page.
		MAX_ROW = beg_row + WRITABLE_MAX_ROWS_NUM;// 根据第一页首行更新参考行

		// Copies PAGE_ROWS_RANGE_NUM rows starting PAGE_RELATIVE_HEADER_NUM below the first row to
		// one page further down, so the next page exists before it is needed. A failure here is
		// only printed.
		try {
			// 复制页头所在的一页内容到下一页
			cells.copyRows(cells, beg_row + PAGE_RELATIVE_HEADER_NUM,
					beg_row + PAGE_RELATIVE_HEADER_NUM + PAGE_ROWS_RANGE_NUM, PAGE_ROWS_RANGE_NUM);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The start cell receives the serial 1, replacing the cell name.
		curRowfirstCell.setValue(++NUM_INDEX);// 直接在序号位置赋值

		for (int j = 1; j < totalStr.length; j++) {
			String tempStr = totalStr[j];
			Cell curCell = cells.get(beg_row, beg_column + j);
			if (tempStr.equals("helloworld")) {

				if (idCellsMap.containsKey(ID)) {
					ArrayList<Cell> arrCell = idCellsMap.get(ID);
					arrCell.add(curCell);
				} else {
					idSet.add(ID);// id集合，为总数服务
					ArrayList<Cell> arrCell = new ArrayList<Cell>();
					arrCell.add(curCell);
					idCellsMap.put(ID, arrCell);
				}

			} else {
				// Turns the unit separator set in Excute back into the value's original comma.
				curCell.setValue(tempStr.replace("\u001F", ","));
			}
		}
		// Excute increments this after the call, so the next row lands one below.
		CUR_ROW = beg_row;// 更新值
	}

	/**
	 * 依次向下填充数据含序号
	 * 
	 */
	private void WriteNextLineToExcel(String id, String strLine) {

		// Relies on beg_row and beg_column set by WriteFirstLineToExcel, so it must only run after
		// that call.
		String[] totalStr = strLine.split(",");

		// 达到每一页可写的最大行数时，掉入这里，把表头都赋值下去
		if (CUR_ROW >= MAX_ROW) {// CUR_ROW代表了当前的行

			beg_row += PAGE_ROWS_RANGE_NUM;// 滚动查找值

			CUR_ROW = beg_row;
			// 记录下翻页后的MAX_ROW参考行
			MAX_ROW = beg_row + WRITABLE_MAX_ROWS_NUM;

			// Copies the page starting here one more page down, so a page always exists ahead of
			// the one being filled.
			try {
				// 从新的页头开始复制一页内容到下一页
				cells.copyRows(cells, beg_row + PAGE_RELATIVE_HEADER_NUM,
						beg_row + PAGE_RELATIVE_HEADER_NUM + PAGE_ROWS_RANGE_NUM, PAGE_ROWS_RANGE_NUM);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
 
		Cell curRowFirstCell = cells.get(CUR_ROW, beg_column);// 获取序号元素值
		// An empty field 0 marks a reduced row: it gets no serial and does not advance NUM_INDEX.
		if (totalStr[0].equals("")) {
			curRowFirstCell.setValue("");
		} else {
			curRowFirstCell.setValue(++NUM_INDEX);
		}

		for (int j = 1; j < totalStr.length; j++) { 
			String tempStr = totalStr[j];
			Cell curCell = cells.get(CUR_ROW, beg_column + j);
			if (tempStr.equals("helloworld")) {
				// 单独记录最下方的id数量列，为后面总数服务
				if (idCellsMap.containsKey(id)) {
					ArrayList<Cell> arrCell = idCellsMap.get(id);
					arrCell.add(curCell);
				} else {
					idSet.add(id);// id集合，为总数服务
					ArrayList<Cell> arrCell = new ArrayList<Cell>();
					arrCell.add(curCell);
					idCellsMap.put(id, arrCell);
				}

			} else {
				curCell.setValue(tempStr.replace("\u001F", ","));
			}
		}
	}
}
