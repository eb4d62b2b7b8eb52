/*
 * A spin editor component that holds an integer between a minimum and a maximum. It shows a
 * borderless text field beside stacked up and down arrow buttons, all inside a border taken from
 * the field. Clicking or holding an arrow steps the value by the increment. A step past a bound
 * either clamps to it or, with wrapping on, jumps to the opposite bound and notifies round
 * listeners. Each write of a new value into the field posts an action event, so action listeners
 * added here see each change.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicArrowButton;

public class SpinEdit extends JComponent {

    // 成员数据
    private int m_min; // 最小值
    private int m_max; // 最大值
    private int m_inc = 1; // 当前值增量
    /**
     * When true, stepping past one bound wraps to the other bound instead of stopping.
     */
    private boolean m_round = false; // 是否溢出循环
    private JTextField m_Edit = new JTextField(); // 编辑框
    private UpActionListener upListener = new UpActionListener();
    private DnActionListener dnListener = new DnActionListener();

    private BasicArrowButton m_upBtn = new BasicArrowButton(BasicArrowButton.NORTH);
    private BasicArrowButton m_dnBtn = new BasicArrowButton(BasicArrowButton.SOUTH);
    /**
     * Repeat every 300 ms while an arrow is held; the mouse listeners in init start and stop them.
     */
    Timer upTimer = new Timer(300, upListener);
    Timer dnTimer = new Timer(300, dnListener);
    
    // 成员属性
    public void setMin(int min) {
        // Changing a bound resizes the preferred width, which depends on the bounds' digit counts;
        // the current value is not re-clamped here.
        m_min = min;
        initSize();
    }
    public int getMin() {
        return m_min;
    }

    public void setMax(int max) {
        m_max = max;
        initSize();
    }
    public int getMax() {
        return m_max;
    }

    public void setInc(int inc) {
        m_inc = inc;
    }
    public int getInc() {
        return m_inc;
    }

    public void setRound(boolean round) {
        m_round = round;
    }
    public boolean getRound() {
        return m_round;
    }

    public void setValue(int value) {
        // Clamps into range, e.g. min 1, max 9999 and value 0 gives 1.
        if (value < m_min) {
            value = m_min;
        }
        if (value > m_max) {
            value = m_max;
        }
        m_Edit.setText(String.valueOf(value));
        m_Edit.postActionEvent();
    }

    public int getValue() {
        int i;
        try {
            // Text that does not parse, including empty text, reads as the minimum.
            i = Integer.parseInt(m_Edit.getText().trim());
        }
        catch (NumberFormatException ee) {
            i = m_min;
        }
        // Out-of-range text is rewritten as the clamped value, so even a read can change the field
        // and fire an action event; with max 99, "150" becomes 99.
        if (i > m_max) {
            i = m_max;
            m_Edit.setText(String.valueOf(i));
            m_Edit.postActionEvent();
        }
        else if (i < m_min) {
            i = m_min;
            m_Edit.setText(String.valueOf(i));
            m_Edit.postActionEvent();
        }
        return i;
    }

    public void setEnabled(boolean enabled) {
        // Skips the work when the state does not change; otherwise the field and both arrows
        // follow the component's state.
        if (isEnabled() == enabled)
            return;
        super.setEnabled(enabled);
        m_Edit.setEnabled(enabled);
        m_upBtn.setEnabled(enabled);
        m_dnBtn.setEnabled(enabled);
    }

    public String toString() {
        // Goes through getValue, so printing can rewrite out-of-range text.
        return new StringBuffer(getClass().getName())
               .append("(")
               .append("Round=").append(m_round)
               .append("Min=").append(m_min)
               .append(",Max=").append(m_max)
               .append(",Value=").append(getValue())
               .append(")")
               .toString();
    }

    // 构造函数
    public SpinEdit() {
        this(1, 9999, 1, false);
    }

    public SpinEdit(int min, int max, boolean round) {
        this(min, max, min, round);
    }

    public SpinEdit(int min, int max, int value, boolean round) {
        // Reversed bounds are swapped, so (10, 1) gives min 1 and max 10.
        if (max < min) {
            m_max = min;
            m_min = max;
        }
        else {
            m_min = min;
            m_max = max;
        }
        m_round = round;

        // init must come before initSize, because initSize reads the border that init installs.
        init();
        initSize();
        setValue(value);
    }

    public SpinEdit(Font font, int value) {
        // Wrapping stays off here; setFont sizes the component, so initSize is not called
        // directly.
        m_min = 1;
        m_max = 9999;
        init();
        setFont(font);
        setValue(value);
    }

    // 初始化各项参数
    private static String charString(char c, int count) {
        // A count of zero or less gives an empty string.
        StringBuffer buf = new StringBuffer(count);
        for (int i = count; i > 0; i--)
            buf.append(c);
        return buf.toString();
    }

    public void setFont(Font newFont) {
        // m_Edit is null only if this runs before the field initializers, such as from a
        // superclass constructor.
        if (m_Edit == null)
            return;
        m_Edit.setFont(newFont);
        initSize();
        super.setFont(newFont);
    }

    private void initSize() {
        String s = m_Edit.getText();
        // Measures with as many 'M' characters as the longer bound has characters; min -5 and max
        // 100 give "MMM".
        m_Edit.setText(charString('M', Math.max(String.valueOf(m_max).length(), String.valueOf(m_min).length())));
        Dimension d = m_Edit.getPreferredSize();
        Insets insets = getBorder().getBorderInsets(this);
        // Adds half the field height, rounded up, for the arrow column, plus the border insets; a
        // height of 21 adds 11.
        setPreferredSize(new Dimension(d.width + (d.height + 1) / 2 + insets.left + insets.right, d.height + insets.top + insets.bottom));
        // Restores the user's text after measuring.
        m_Edit.setText(s);
    }

    // 增加按钮事件处理
    public void UpAction() {
        // getValue clamps the current text first, so the step starts from an in-range value.
        int i = getValue();
        i += m_inc;
        if (i <= m_max) { // 在有效范围内
            m_Edit.setText(String.valueOf(i));
            m_Edit.postActionEvent();
        }
        else if (m_round) { // 如果有超出范围
            m_Edit.setText(String.valueOf(m_min));
            m_Edit.postActionEvent();
            fireRound(new RoundEvent(this, RoundEvent.UPROUND));
        }
        else {
            m_Edit.setText(String.valueOf(m_max));
            m_Edit.postActionEvent();
        }
    }

    // 减少按钮事件处理
    public void DnAction() {
        // Mirrors UpAction: below the minimum, it wraps to the maximum with a DNROUND event, or
        // stops at the minimum.
        int i = getValue();
        i -= m_inc;
        if (i >= m_min) { // 在有效范围内
            m_Edit.setText(String.valueOf(i));
            m_Edit.postActionEvent();
        }
        else if (m_round) { // 如果有超出范围
            m_Edit.setText(String.valueOf(m_max));
            m_Edit.postActionEvent();
            fireRound(new RoundEvent(this, RoundEvent.DNROUND));
        }
        else { // 如果有超出范围
            m_Edit.setText(String.valueOf(m_min));
            m_Edit.postActionEvent();
        }
    }

    // 当键盘输入时
    public void keyTypedAction() {
        int i;
        // An empty field is left alone, so the user can clear it before typing.
        if (m_Edit.getText().length() <= 0)
            return;

        // Rewriting the parsed value normalizes the text, e.g. "007" becomes "7", and non-numeric
        // text becomes the minimum.
        i = getValue();
        if (i <= m_max && i >= m_min) { // 在有效范围内
            m_Edit.setText(String.valueOf(i));
            m_Edit.postActionEvent();
        }
        else if (i > m_max && m_round) {
            // 如果大于最大值，且是循环的，则循环到最小值
            m_Edit.setText(String.valueOf(m_min));
            m_Edit.postActionEvent();
            fireRound(new RoundEvent(this, RoundEvent.UPROUND));
        }
        else if (i < m_min && m_round) {
            // 如果小于最小值，且是循环的，则循环到最大值
            m_Edit.setText(String.valueOf(m_max));
            m_Edit.postActionEvent();
            fireRound(new RoundEvent(this, RoundEvent.DNROUND));
        }
        else {
            m_Edit.setText(String.valueOf(m_min));
            m_Edit.postActionEvent();
        }
    }

    // 处理上下事件
    public void action(int UpDown) {
        // 0 steps up; any other value steps down.
        if (UpDown == 0)
            UpAction();
        else
            DnAction();
    }

    private void init() {
        Border border = m_Edit.getBorder();
        // The field's border moves to the component, so the arrows sit inside the same frame.
        setBorder(border);
        Insets insets = border.getBorderInsets(this);
        m_Edit.setBorder(null);
        m_Edit.setLocation(insets.left, insets.top);
        m_Edit.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                keyTypedAction();
            }
        });
        // The same listener serves both clicks and the repeat timer.
        m_upBtn.addActionListener(upListener);
        m_upBtn.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                upTimer.start();
            }

            public void mouseReleased(MouseEvent e) {
                upTimer.stop();
            }
        });

        m_dnBtn.addActionListener(dnListener);
        m_dnBtn.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                dnTimer.start();
            }

            public void mouseReleased(MouseEvent e) {
                dnTimer.stop();
            }
        });

        // A null layout leaves child placement to doLayout.
        setLayout(null);
        add(m_upBtn);
        add(m_dnBtn);
        add(m_Edit);
    }

    public void doLayout() {
        if (m_upBtn == null)
            return;
        Insets insets = getBorder().getBorderInsets(this);
        int x = getWidth() - insets.right;
        int h = getHeight() - insets.top - insets.bottom;
        // Each arrow is a square with a side of half the inner height; a height of 24 with 2-pixel
        // insets gives h 20 and side 10.
        int hh = h / 2;
        m_upBtn.setBounds(x - hh, insets.top, hh, hh);
        m_dnBtn.setBounds(x - hh, hh + insets.top, hh, hh);
        // The field fills the width left of the arrows and the full inner height.
        m_Edit.setSize(x - hh - insets.left, h);
    }

    //处理事件监听
    public void addActionListener(ActionListener a) {
        // Listeners are attached to the text field, so the events they get have the field as
        // source.
        m_Edit.addActionListener(a);
    }

    public void removeActionListener(ActionListener a) {
        m_Edit.removeActionListener(a);
    }

    public void addRoundListener(RoundListener a) {
        listenerList.add(RoundListener.class, a);
    }

    public void removeRoundListener(RoundListener a) {
        listenerList.remove(RoundListener.class, a);
    }

    public void fireRound(RoundEvent a) {
        // The list holds class and listener pairs; walking backward calls the most recently added
        // listener first.
        Object list[] = listenerList.getListenerList();
        for (int i = list.length - 2; i >= 0; i -= 2) {
            if (list[i] == RoundListener.class) {
                ((RoundListener) list[i + 1]).roundChanged(a);
            }
        }
    }

    // 增加按钮事件类
    private class UpActionListener implements ActionListener {
        /**
         * Shared by mouse clicks on the up arrow and by upTimer ticks.
         */
        public void actionPerformed(ActionEvent e) {
            UpAction();
        }
    }

    // 减少按钮事件类
    private class DnActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Shared by mouse clicks on the down arrow and by dnTimer ticks.
            DnAction();
        }
    }
}
