/*
 * Draws bitmap-font text on an MIDP Graphics from glyph sheets and per-language text tables loaded
 * out of the jar's resources. loadFonts fills the per-font glyph tables and images, loadTexts
 * fills the text tables, and both must run before any render, width or lookup call. Texts are byte
 * strings of symbol IDs: textByIndex slices them out by offset, parseText splits a range into
 * wrapped lines, and renderParseText draws those lines in a rectangle with key-driven scrolling.
 * The state is shared statically across all calls, indexed by font_id (0 or 1) and by language.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FontText {

	public static int            font_small_id = 0;
	public static int            font_big_id   = 1;
	
	// fonts
	private static Image[]       fontImg = new Image[2];
	/**
	 * Per-font glyph tables indexed by symbol ID, each holding the glyph's source X, Y and width
	 * in the font image; all are read as unsigned values.
	 */
	private static byte[][]      fontX;
	private static byte[][]      fontY;
	private static byte[][]      fontW;
	/**
	 * Per-font values: glyph height, the width used for IDs outside the width table, and the extra
	 * advance added after each glyph.
	 */
	private static byte[]        fontH;
	private static byte[]        fontSpace;
	private static byte[]        fontDx;

	// alphabet symbol to ID of symbol
	private static String        mapFile;

	// массив текстов 
	private static byte[][]   mTexts;
  
	// массив индексов текстов   
	private static short[][]    mTextIndexes;
	
	/**
	 * The low two bits give horizontal alignment (0 left, 1 centre, 2 right) and the bits above
	 * give vertical alignment (0 top, 1 centre, 2 bottom); AA_CC is 0x05, so both axes are
	 * centred.
	 */
	public static final int AA_LT = 0x00;
	public static final int AA_LC = 0x04;
	public static final int AA_LB = 0x08;
	public static final int AA_CT = 0x01;
	public static final int AA_CC = 0x05;
	public static final int AA_CB = 0x09;
	public static final int AA_RT = 0x02;
	public static final int AA_RC = 0x06;
	public static final int AA_RB = 0x0A;  

	/** Смешение в нулевую точку в зависимости от якоря. Добавляется к координату вывода по соответствующей оси. */
	public static final int[] anchorShift = new int[]{(1 << 5) - 1, 1, 0};
	
	/** код символа пробела. */
	public static final byte TCHAR_SPACE = -1;
	
	/** код символа новой строки. */
	public static final byte TCHAR_NEW_LINE = -2;
		
	public static byte lang[][];
	
	/**
	 * Language index used by the overloads that take no language argument, such as parseText and
	 * renderParseText.
	 */
	public static int curLang = 0;
		
	/**
	 * Reads font 0 from name.def and name1.def into font 1, then the symbol map and the two glyph
	 * sheets name.png and name1.png. Each .def file holds an unsigned count, then the X, Y and
	 * width arrays of that length, then height, space width and spacing. An exception is only
	 * printed, so every table after the failing step stays unset.
	 */
	public final static void loadFonts(String name)
	{	
		try {			
			DataInputStream dis = getFile(name+".def");
			int num = dis.readUnsignedByte();
			fontX = new byte[2][num];
			fontY=new byte[2][num];
			fontW=new byte[2][num];
			fontH=new byte[num];
			fontSpace=new byte[num];
			fontDx=new byte[num];
			
			fontX[0] = readByteArray(dis,num);
			fontY[0] = readByteArray(dis,num);
			fontW[0] = readByteArray(dis,num);
			fontH[0] = dis.readByte();
			fontSpace[0] = dis.readByte();
			fontDx[0] = dis.readByte();
			// The spacing just read is replaced by zero, so glyphs are placed edge to edge.
			fontDx[0] = 0;
			dis.close();
			
			dis = getFile(name+"1.def");
			num = dis.readUnsignedByte();			
			fontX[1] = readByteArray(dis,num);
			fontY[1] = readByteArray(dis,num);
			fontW[1] = readByteArray(dis,num);
			fontH[1] = dis.readByte();
			fontSpace[1] = dis.readByte();
			fontDx[1] = dis.readByte();
			fontDx[1] = 0;
			dis.close();
			
			loadMap(name+".map");
			fontImg[0] = Image.createImage("/"+name+".png");
			fontImg[1] = Image.createImage("/"+name+"1.png");
			
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Skips two bytes, then reads 16-bit little-endian characters into mapFile. For example, bytes
	 * 0x41 0x00 give 'A'.
	 */
	private final static void loadMap(String name)
	{
		DataInputStream dis = getFile(name);
		mapFile = "";
		try {
			dis.skip(2);
			while (dis.available()>0)
			{
				int c1 = dis.read();
				int c2 = dis.read();
				int code = ( (c2 & 0xff) << 8) | c1 & 0xff;
				char c = (char)code;
				mapFile += c;	
			}
			try { 
				dis.close(); 
			} catch (Exception e) { e.printStackTrace(); }
		} catch (Exception e) { e.printStackTrace(); }
	}

	public final static DataInputStream getFile(String a_Name)
	{
		return new DataInputStream(Mid.ins.getClass().getResourceAsStream("/"+a_Name));
	}

	/**
	 * readFully fills the whole array or throws, so a truncated resource fails the enclosing load.
	 */
	public final static byte[] readByteArray(DataInputStream a_dis, int a_iSize) throws Exception
	{
		byte[] res = new byte[a_iSize];
		a_dis.readFully(res);
		return res;
	}

	public final static short[] readShortArray(DataInputStream a_dis, int a_iSize)  throws Exception
	{
		short[] res = new short[a_iSize];
		for (int i=0;i<a_iSize;i++)
		{
			res[i] = a_dis.readShort();
		}
		return res;
	}

	public static final void renderText(Graphics a_g, int a_iTextId, int a_iX, int a_iY, int a_iAnchor, int font_id)
	{
		if (a_iTextId != -1)
		{
		  byte[] txt=textByIndex(a_iTextId, curLang);
		  renderText(a_g,txt,a_iX,a_iY,a_iAnchor,font_id);
		}
	}
	
		
	
        public static final void  renderText(Graphics a_g,int a_iTextId,int  a_iX,int  a_iY,int  a_iAnchor, int lang, int font_id)
        {
          if (a_iTextId != -1)
          {
            byte[] txt=textByIndex(a_iTextId, lang);
            renderText(a_g,txt,a_iX,a_iY,a_iAnchor,font_id);
          }
        }

	public static final void renderText(Graphics a_g, byte[] a_Text, int a_iX, int a_iY, int a_iAnchorXY, int font_id) {
		renderText(a_g, a_Text, 0, a_Text.length, a_iX, a_iY, a_iAnchorXY, font_id); 
	}
	
	/**
	 * Draws the symbols in [a_iIndexFrom, a_iIndexTo) starting at (a_iX, a_iY), after shifting the
	 * origin for the anchor. Each glyph moves the pen right by its width plus the font spacing.
	 */
	public static final void renderText(Graphics a_g, byte[] a_Text, int a_iIndexFrom, int a_iIndexTo, int a_iX, int a_iY, int a_iAnchorXY, int font_id)
	{
		try {
			//align hor
			if ((a_iAnchorXY & 3) != 0) {
				// With a centred anchor and a text 40 pixels wide, x = 100 becomes 100 - 20 = 80.
				a_iX += anchorOffset(a_iAnchorXY & 3, textWidth(a_Text, a_iIndexFrom, a_iIndexTo,font_id));
			}

			// align vert
			if ((a_iAnchorXY >>> 2) !=0) {
				a_iY += anchorOffset(a_iAnchorXY >>> 2, fontH[font_id]);
			}

			for (int i = a_iIndexFrom; i < a_iIndexTo; i++)
			{
			 a_iX += fontDx[font_id] + renderSymbol(a_g, a_Text[i]&0xFF, a_iX, a_iY, 0,font_id);
			}
		} catch (Exception e) { e.printStackTrace(); }
		// renderSymbol narrows the clip to each glyph, so the full-screen clip is restored
		// afterwards, even when an exception was printed.
		a_g.setClip(0, 0, Menu.W, Menu.H);
	}
	
	/**
	 * Counts the languages by probing /t0, /t1 and so on until one is missing, then loads the text
	 * tables from name0, name1 and so on. Each table file holds an unsigned count followed by that
	 * many offset shorts, then an unsigned length followed by that many text bytes.
	 */
	public final static void loadTexts(String name)
	{		
		int cnt=0;
		while (Menu.fileExist("/t"+cnt)) {
			cnt++;
		}
		mTextIndexes = new short[cnt][];
		mTexts = new byte[cnt][];
		for (int i = 0; i < cnt; i++) {
			try {
				DataInputStream dis = getFile(name+i);
				mTextIndexes[i] = readShortArray(dis,dis.readUnsignedShort());
				mTexts[i] = readByteArray(dis,dis.readUnsignedShort());
				dis.close();
			} catch (Exception e) { e.printStackTrace(); }
		}
	}
	
	/**
	 * Clips to the glyph's box and draws the whole font sheet shifted left and up by the glyph's
	 * source position, so only that glyph shows through. The advance width is returned even when
	 * nothing is drawn.
	 */
	public final static int renderSymbol(Graphics a_g, int a_iSymbolId, int a_iX, int a_iY, int a_iAnchorXY, int font_id)
	{
		int iSymbolW = symbolWidth(a_iSymbolId,font_id);
		if (a_iSymbolId <= fontW[font_id].length) {
			int iSymbolH = fontH[font_id];			
			a_iX += anchorOffset(a_iAnchorXY & 3, iSymbolW);
			a_iY += anchorOffset(a_iAnchorXY >>> 2, iSymbolH);
			a_g.setClip(a_iX, a_iY, iSymbolW, iSymbolH);
			a_g.drawImage(fontImg[font_id], a_iX - (fontX[font_id][a_iSymbolId] & 0xFF), a_iY - (fontY[font_id][a_iSymbolId] & 0xFF), Graphics.LEFT|Graphics.TOP);
		}
		return iSymbolW;
	}

	/**
	 * IDs are masked to 0..255. Any ID above the table length takes the font's space width.
	 */
	public final static int symbolWidth(int a_iSymbolId, int font_id)
	{	
	    int ID = a_iSymbolId & 0xFF;
	    if(ID > fontW[font_id].length) return fontSpace[font_id];
	    else return fontW[font_id][ID];
	}
	
	public final static int textWidth(int a_iTextId, int lang, int font_id)
        {	              	            	                 	

          return textWidth(mTexts[lang], mTextIndexes[lang][a_iTextId], mTextIndexes[lang][a_iTextId+1], font_id);
        }

	/**
	 * Adds each symbol's width plus spacing, then removes the spacing after the last symbol. For
	 * example, widths 5, 6 and 7 with spacing 1 give 5+1+6+1+7 = 20; an empty range gives 0.
	 */
	public final static int textWidth(byte[] a_iText, int a_iIndexFrom, final int a_iIndexTo, int font_id)
	{
		int result = 0;
		if (a_iIndexFrom < a_iIndexTo) {
			int dx = fontDx[font_id];
			for (int i = a_iIndexFrom; i < a_iIndexTo; ++i) {
				result += symbolWidth(a_iText[i], font_id) + dx;
			}
			result -= dx;
		}
		return result;
	}
	
	public static final int textHeight(int font_id)
	{
		return fontH[font_id];
	}

	/**
	 * Shift 31 turns any non-negative size into 0, shift 1 halves it and shift 0 keeps it, giving
	 * offsets of 0, -size/2 and -size for anchor values 0, 1 and 2.
	 */
	public final static int anchorOffset(int a_iAnchor, int a_iSize)
	{
	  return -(a_iSize >>> anchorShift[a_iAnchor]);
	}

	/** Получение текста по идентификатору. */
	public static final byte[] textByIndex(int index, int lang)
	{
		byte[] temp = index >= 0 ? submass_of_mass(mTexts[lang], textIndex(index, lang), textLength(index, lang)) : new byte[]{TCHAR_SPACE};
                
                switch(index)
                {
                  // sound on/off line
                  case Data.T_SOUND_UNIQ: temp = submass_of_mass(mTexts[lang], textIndex(Data.T_OPTION_SOUND, lang), textLength(Data.T_OPTION_SOUND, lang));
                                     // Builds the option label, a space, then the on or off word
                                     // that matches the current setting.
                                     temp = concatTexts(temp, textByIndex(Data.isSoundOn ? Data.T_OPTION_ON : Data.T_OPTION_OFF,lang),TCHAR_SPACE);
                                     break;
                  // vibration on/off line
                  case Data.T_VIBRA_UNIQ: temp = submass_of_mass(mTexts[lang], textIndex(Data.T_OPTION_VIBRA, lang), textLength(Data.T_OPTION_VIBRA, lang));
                                     temp = concatTexts(temp, textByIndex(Data.isVibraOn ? Data.T_OPTION_ON : Data.T_OPTION_OFF,lang),TCHAR_SPACE);
                                     break;
                  default:
                            // index -10 - n: first text of language n
                            if(index <= -10)
                            {
                               int lan = -index -10;
                               temp = submass_of_mass(mTexts[lan],textIndex(0, lan),textLength(0, lan));
                            }
                            break;
                }                                                                                                                                                                                                              
                
		return  temp;
	}

	/**
	 * Offsets are masked to unsigned 16 bits, so text tables can address up to 65535 bytes.
	 */
	public static final int textIndex(int index, int lang) {
		return mTextIndexes[lang][index] & 0xffff;
	}
	
	public static final int textLength(int index, int lang) {
		return textIndex(index + 1,lang) - textIndex(index,lang);
	}

	public static byte[] submass_of_mass(byte[] mass,int ind , int lenght)
	{
		byte[] result = new byte[lenght];
		System.arraycopy(mass,ind, result, 0, result.length);
		return result;
	}
        
        public static final byte[] concatTexts(byte[] text1, byte[] text2, byte delim) {
		final byte[] res = new byte[text1.length + text2.length + 1];
		System.arraycopy(text1, 0, res, 0, text1.length);
		res[text1.length] = delim;
		System.arraycopy(text2, 0, res, text1.length + 1, text2.length);
		return res;
        }
        
        public static short[] parseText(int textId,int wid,int font_id){
    	   return parseText(mTexts[curLang],mTextIndexes[curLang][textId],mTextIndexes[curLang][textId+1],wid,font_id);	
        }
	
	/**
	 * Returns the line start offsets, followed by indTo as a final entry, so line i is [res[i],
	 * res[i+1]). Returns null for null text or zero width, and resets Menu.scroll. A newline
	 * always ends a line. A space closes the current line only when the text from the line start
	 * already reaches the width, and the next line then begins after the previous space.
	 */
	public static short[] parseText(byte[] text,int indFrom,int indTo,int width,int font_id){
		Menu.scroll = 0;
		if( text == null||width == 0 ) return null;
		// Each symbol adds at most two entries, and the tail adds up to two more, so the buffer
		// cannot overflow.
		int[] result = new int[2 * (indTo - indFrom) + 2];
		int a_first = indFrom;
		int a_second = indFrom;
		int i;
		int row = 0;
		for(i = indFrom;i < indTo; i++){
			if(text[i] == TCHAR_NEW_LINE){
				if(textWidth(text,a_first,i,font_id) >= width){
					result[row++] = a_first;
					result[row++] = a_second+1;
				}
				else{
					result[row++] = a_first;
				}
				a_first = i+1;
				a_second = i+1;
			}
			 else if(text[i] == TCHAR_SPACE){
				if(textWidth(text,a_first,i,font_id) >= width){
					result[row++] = a_first;
					a_first = a_second+1;
				}
				a_second = i;
			}
		}

		if(textWidth(text,a_first, i,font_id) >= width){
			result[row++] = a_first;
			result[row++] = a_second+1;
		}
		else{
			result[row++] = a_first;
		}
		
		final short[] lastRes = new short[row+1];
		for(int j = 0; j < row;j++){
			lastRes[j] = (short) result[j];
		}
		lastRes[row] = (short)indTo;
		return lastRes;
	}
	
	public static int renderParseText(Graphics g,short[] massTextId,int scroll_poss,int[] rect,int align,int font_id){
		 final byte[] _Text = mTexts[curLang];			 
		 return renderParseText(g,_Text,massTextId,scroll_poss,rect,align,font_id);
	}
	
	/**
	 * rect is {left, top, right, bottom}. The visible line count is the rectangle height divided
	 * by the font height, and UP/DOWN keys step the first visible line within [0, lines -
	 * visible]. The updated scroll position is returned and must be passed back in on the next
	 * frame.
	 */
	public static int renderParseText(Graphics g,byte[] _Text,short[] massTextId,int scroll_poss,int[] rect,int align,int font_id){
		if( massTextId == null||_Text == null) return scroll_poss;
		int cntLine = (rect[3]-rect[1])/textHeight(font_id);		
		// Centres the drawn block vertically. For example, a height of 100 with font height 12
		// fits 8 lines; 5 lines leave (100 - 60) / 2 = 20 pixels on top.
		final int start_h = ((rect[3]-rect[1]) - (Math.min(cntLine, massTextId.length-1))*textHeight(font_id)) / 2;
		
		if(Menu.keys[Menu.UP]){
			if(scroll_poss > 0) scroll_poss--;
			if(scroll_poss < 0) scroll_poss = 0;
		}
		else if(Menu.keys[Menu.DOWN]){
			if(massTextId.length > cntLine){
			if((scroll_poss < massTextId.length-  1 - cntLine)) scroll_poss++;
			if(cntLine > massTextId.length){
				scroll_poss = 0;
				cntLine = (massTextId.length-1) - cntLine;
			 }
			}
		}
		if(scroll_poss < 0) scroll_poss = 0;
		for(int i = scroll_poss; i < scroll_poss+cntLine; i++){
			if( i+1 < massTextId.length){
				int _x = (rect[2]+rect[0])/2;
				int _y = start_h+rect[1]+(textHeight(font_id))*(i-scroll_poss);
				// Left and right alignment use a small inset from the side and start at the top
				// edge without the vertical centring; any other value is drawn centred.
				if(align == FontText.AA_LT){
	  		 		_x = rect[0]+2;
	  		 		_y = rect[1]+(textHeight(font_id))*(i-scroll_poss);
	  		 	}
	  		 	else if(align == FontText.AA_RT){
	  		 		_x = rect[2]-3;
	  		 		_y = rect[1]+(textHeight(font_id))*(i-scroll_poss);
	  		 	}
	  		 	else align = FontText.AA_CT;
				renderText(g,_Text, massTextId[i], massTextId[i+1], _x,_y,align,font_id);
			}
		}
		return scroll_poss;
	}
	
	/**
	 * Converts a string to symbol IDs. Spaces and carriage returns become TCHAR_SPACE and newlines
	 * become TCHAR_NEW_LINE. Other characters take the number of newlines in mapFile before their
	 * first match, so with a map of "A\nB", 'B' maps to 1. A character not in the map becomes
	 * TCHAR_SPACE. loadFonts must have loaded mapFile first.
	 */
	public static final byte[] stringToByte(String s){
		byte k = 0;
		final byte[] res = new byte[s.length()];
		try{
		for(int i = 0; i < s.length() ; i++)
		{
			k = 0;			
			if(s.charAt(i) == ' ')
			{
				res[i] = FontText.TCHAR_SPACE;
			}
			else if(s.charAt(i) == '\n')
			{
				res[i] = FontText.TCHAR_NEW_LINE;
			}
			else if(s.charAt(i) == '\r')
			{
				res[i] = FontText.TCHAR_SPACE;
			}
			else
			for(int j = 0; j < mapFile.length();j++)
			{
	      if(mapFile.charAt(j) == '\n') k++;
				if(mapFile.charAt(j) == s.charAt(i))
				{
					res[i] = k;
					break;
				}
				 res[i] = FontText.TCHAR_SPACE;
			}
		}
		}catch(Exception e){e.printStackTrace();}
	  return res;
	}
        
        /**
         * Returns the number of loaded text tables, one per language found by loadTexts.
         */
        public static int getFontCng()
        {
          return mTextIndexes.length;
        }

}
